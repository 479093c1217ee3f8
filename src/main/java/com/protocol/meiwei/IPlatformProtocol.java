/*
 * Lists the calls a platform channel must answer for the game: version download, account
 * switching, SDK start, login and logout, payment, toolbar and platform screens, sharing, shutdown
 * and login success. Only checkLastLogin returns a value, a boolean; every other call returns
 * nothing.
 */
package com.protocol.meiwei;

/**
 * What a platform channel offers the game; AppActivity implements it for Tencent.
 */
public interface IPlatformProtocol {
    void downLoadVersion(String url, int isForced);

    void accountSwitch();

    void initSDK();

    boolean checkLastLogin(String data);

    void login(String source);

    void logout(String source);

    void recharge(String proId, String proName, String price, String count, String roleId, String roleName, String roleLvl, String roleBalance, String svrId, String ext);

    /**
     * This recharge overload takes an order id with a numeric goods id, count and prices, while
     * the one above takes every product, role and server field as a string.
     */
    void recharge(String orderId, int GoodsID, String GoodsName, int GoodsCount, float goodsPrice, float goodsOrgPric);

    void showToolBar();

    void hideToolBar();

    void enterPlatform();

    void share(String share_title, String share_title_url, String share_site,
               String share_site_url, String share_content, String img_path,
               String image_url, boolean share_immedi, String share_type,
               String title, String content);

    void shutDown();

    void onLoginSucc(String uid);
}
