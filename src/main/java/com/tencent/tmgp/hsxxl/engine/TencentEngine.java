/*
 * Routes login through MSDK. init registers this object as the observer, the login methods ask
 * MSDK for a platform, and MSDK answers through OnLoginNotify, which checkLastLogin also calls
 * with a stored record. OnLoginNotify copies the result into the shared tokens. On success it
 * records the platform, prepares the pay offer, stamps the login time and hands every value to JS,
 * ending with a login-finished call. On failure it clears the tokens and reports the description.
 * init must run before any login so that a result has an observer.
 */
package com.tencent.tmgp.hsxxl.engine;

import android.app.Activity;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.tmgp.hsxxl.AnySdkUtils;
import com.tencent.tmgp.hsxxl.utils.LocalSaveCenter;
import com.tencent.tmgp.hsxxl.utils.TencentTokens;

/**
 * Singleton over MSDK login. It keeps the one TencentTokens that the pay code reads, and hands
 * each login result to JS.
 */
public class TencentEngine implements WGPlatformObserver {

    public static final String TAG = "TencentEngine";

    private static TencentEngine mInstance = null;
    private TencentTokens mTokens = new TencentTokens();
    /**
     * The platform of the last successful login, which login() uses again.
     */
    private int mLastPlatform = WGPlatform.PLATFORM_NONE;

    private TencentEngine() {

    }

    public static TencentEngine getInstance(){
        synchronized (TencentEngine.class) {
            if (mInstance == null) {
                mInstance = new TencentEngine();
            }
        }
        return mInstance;
    }

    public void init(Activity activity){
        WGPlatform.Initialized(activity);
        WGPlatform.WGSetObserver(this);
    }

    /**
     * "qq" logs in with QQ and "wx" with WeChat; any other source is a login on no platform.
     */
    public void login(String source){
        if ("qq".equals(source)) {
            WGPlatform.WGLogin(WGPlatform.PLATFORM_QQ);
        } else if ("wx".equals(source)) {
            WGPlatform.WGLogin(WGPlatform.PLATFORM_WEIXIN);
        } else {
            WGPlatform.WGLogin(WGPlatform.PLATFORM_NONE);
        }
    }

    /**
     * Before any successful login this is PLATFORM_NONE, the same platform an unknown source maps
     * to.
     */
    public void login(){
        WGPlatform.WGLogin(mLastPlatform);
    }

    public void logout(){
        WGPlatform.WGLogout();
        // The tokens are cleared here at once instead of waiting for a login callback.
        mTokens.reset();
    }

    /**
     * A stored login record restores the tokens as a login does.
     */
    public boolean checkLastLogin(){
        LoginRet ret = WGPlatform.WGGetLoginRecord();
        if (ret == null) {
            return false;
        }
        // Passing the record through OnLoginNotify means a restored login also resends every value
        // to JS and stamps the login time again.
        OnLoginNotify(ret);
        return true;
    }

    public void getLastRecord(){
        checkLastLogin();
    }

    public TencentTokens getTokens(){
        return mTokens;
    }

    public boolean checkQQPlat(){
        return mTokens.mPlatform == WGPlatform.PLATFORM_QQ;
    }

    public boolean checkWxPlat(){
        return mTokens.mPlatform == WGPlatform.PLATFORM_WEIXIN;
    }

    @Override
    public void OnLoginNotify(LoginRet ret){
        // Every field is copied before the success check, so a failed result fills the tokens
        // until reset clears them in the else branch.
        mTokens.mIsOk = ret.flag == LoginRet.SUCCESS;
        mTokens.mPlatform = ret.platform;
        mTokens.mAccessToken = ret.accessToken;
        mTokens.mPayToken = ret.payToken;
        mTokens.mRefreshToken = ret.refreshToken;
        mTokens.mOpenId = ret.openId;
        mTokens.mPt = ret.pf;
        mTokens.mPt_key = ret.pfKey;
        mTokens.mFlag = ret.flag;
        mTokens.mDesc = ret.desc;
        mTokens.print();
        if (mTokens.mIsOk) {
            mLastPlatform = ret.platform;
            // The offer is prepared only after the tokens hold the new platform and pay token; the
            // tests read the pay parameters back from these.
            TencentUniPayEngine.getInstance().initOfferId();
            LocalSaveCenter.getInstance().saveLoginTime(ret.openId);
            AnySdkUtils.JS_setOpenId(ret.openId);
            AnySdkUtils.JS_setOpenKey(ret.accessToken);
            AnySdkUtils.JS_setPf(ret.pf);
            AnySdkUtils.JS_setPfKey(ret.pfKey);
            AnySdkUtils.JS_setPayToken(ret.payToken);
            // Any successful platform other than QQ is reported as "wx".
            AnySdkUtils.JS_setChannel(checkQQPlat() ? "qq" : "wx");
            AnySdkUtils.JS_setLoginInfo(ret.desc);
            // The finished call goes last, so JS has received every value by the time it hears of
            // the login.
            AnySdkUtils.JS_loginFinished("1", ret.openId);
        } else {
            mTokens.reset();
            AnySdkUtils.JS_loginFinished("0", ret.desc);
        }
    }
}
