/*
 * Connects the Cocos2d-x JavaScript layer to the Android activity. Its static methods forward
 * requests to the AppActivity held in mInstance. The JS_ methods go the other way: each builds a
 * call to a JavaScript AnySdkUtils.onXxx function and runs it through exeJs on the GL thread.
 * mInstance must be assigned before any call here; otherwise the dereference throws
 * NullPointerException.
 */
package com.tencent.tmgp.hsxxl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.protocol.meiwei.CommonUtils;
import com.tencent.tmgp.hsxxl.data.Config;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AnySdkUtils {
    public static final String TAG = "AnySdkUtils";
    /**
     * AppActivity.onCreate assigns this only when WGPlatform does not report a duplicate activity,
     * and every forwarding method below dereferences it without a null check.
     */
    public static AppActivity mInstance = null;

	public AnySdkUtils(){
	}

    public static void initSDK() {
        mInstance.initSDK();
    }

    /**
     * Maps the active connection to a small code: 0 means no connectivity service, no active
     * network, or any type other than mobile or Wi-Fi; 1 means mobile; 2 means Wi-Fi.
     */
    public static int getNetState() {
        int netState = 0;//网络状态
        ConnectivityManager connMgr = (ConnectivityManager)mInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                // Types other than these two, such as ethernet, fall through the switch and keep
                // the initial 0.
                switch (activeNetInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        netState = 1;
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        netState = 2;
                        break;
                }
            }
        }
        return netState;
    }

    public static void login(String source) {
        mInstance.login(source);
    }
	
	public static void logout(String source) {
        mInstance.logout(source);
    }
	
	public static void downLoadVersion(String url, int isForced) {
		mInstance.downLoadVersion(url, isForced);
    }
    
    public static boolean checkLastLogin(String source){
        return mInstance.checkLastLogin(source);
    }

    public static void showToolBar() {
        mInstance.showToolBar();
    }

    public static void hideToolBar() {
        mInstance.hideToolBar();
    }
    
    public static void accountSwitch() {
        mInstance.accountSwitch();
    }
    
    public static void showInterAd() {
    	mInstance.showInterAd();
    }
    
    public static void showBannerAd() {
    	mInstance.showBannerAd();
    }

    public static void recharge(String proId, String proName, String price, String count, String roleId, String roleName, String roleLvl, String roleBalance, String svrId, String ext) {
        mInstance.recharge(proId, proName, price, count, roleId, roleName, roleLvl, roleBalance, svrId, ext);
    }
    
    /**
     * The AppActivity implementation of this overload uses only GoodsName and GoodsCount.
     */
    public static void recharge(String orderId, int GoodsID, String GoodsName, int GoodsCount, float goodsPrice, float goodsOrgPric) {
    	mInstance.recharge(orderId,GoodsID,GoodsName,GoodsCount,goodsPrice,goodsOrgPric);
    }
    
	/**
	 * Queues the script on the GL thread and returns at once, so a caller on another thread never
	 * waits for the JavaScript to run.
	 */
	public static void exeJs(final String jsStr){
		mInstance.runOnGLThread(new Runnable() {
             @Override
             public void run() {
            	 Cocos2dxJavascriptJavaBridge.evalString(jsStr);
             }
         });
		// Runs on the calling thread right after the script is queued, with Config.SWITCH_ENV_TEST
		// passed through to CommonUtils.toastForTest.
		CommonUtils.toastForTest(mInstance, "test", Config.SWITCH_ENV_TEST);
	}

    public static void enterPlatform() {
        mInstance.enterPlatform();
    }

    public static void share(String title, String titleUrl, String site, String siteUrl, String txt, String imgPath, String imgUrl, boolean debugMode, String notifyIcon, String notifyTxt, String comment) {
        mInstance.share(title, titleUrl, site, siteUrl, txt, imgPath, imgUrl, debugMode, notifyIcon, notifyTxt, comment);
    }
    public static void initDevEnv(boolean login, boolean pay, boolean bugly, boolean log) {
    }
    
    public static void shutDown(){
    	mInstance.shutDown();
    }

    public static void onLoginSucc(String uid){
        mInstance.onLoginSucc(uid);
    }

	/**
	 * Sends both values as quoted string arguments: first CommonUtils.getVersion, then
	 * CommonUtils.getVersionName.
	 */
	public static void JS_setVersionInfo(){
		exeJs("AnySdkUtils.onSetVersionInfo(\""+ CommonUtils.getVersion(mInstance) +"\",\"" + CommonUtils.getVersionName(mInstance) +"\")");
	}
    /**
     * A null or empty key produces the no-argument call; otherwise the value is wrapped in double
     * quotes, so "abc" becomes AnySdkUtils.onSetOpenKey("abc").
     */
    public static void JS_setOpenKey(String open_key) {
		if (open_key != null && !open_key.isEmpty()) {
			exeJs("AnySdkUtils.onSetOpenKey(\"" + open_key + "\")");
		} else {
			exeJs("AnySdkUtils.onSetOpenKey()");
		}
    }
	
    public static void JS_setOpenId(String openId) {
		if (openId != null && !openId.isEmpty()) {
			exeJs("AnySdkUtils.onSetOpenId(\"" + openId + "\")");
		} else {
			exeJs("AnySdkUtils.onSetOpenId()");
		}
    }

    /**
     * Unlike the open key and open id, only null selects the no-argument form; an empty string
     * still produces onSetLoginInfo("").
     */
    public static void JS_setLoginInfo(String loginInfo) {
		if (loginInfo == null) {
			exeJs("AnySdkUtils.onSetLoginInfo()");
		} else {
			exeJs("AnySdkUtils.onSetLoginInfo(\"" + loginInfo + "\")");
		}
		
	}

    public static void JS_setChannel(String channelStr) {
		if (channelStr == null) {
			exeJs("AnySdkUtils.onSetChannel()");
		} else {
			exeJs("AnySdkUtils.onSetChannel(\"" + channelStr + "\")");
		}
    }
    
    /**
     * memo is always quoted; by Java string concatenation, a null memo arrives in JavaScript as
     * the text "null".
     */
    public static void JS_initSdkFinished(String memo) {
    	exeJs("AnySdkUtils.onSdkInitFinished(\"" + memo +"\")");
    }
    
    /**
     * A null or empty extra selects the one-argument call, so JavaScript can tell "no extra" apart
     * from an extra value.
     */
    public static void JS_loginFinished(String memo, String extra) {
    	if (extra != null && !extra.isEmpty()) {
	    	exeJs("AnySdkUtils.onSdkLoginFinished(\"" + memo +"\",\"" + extra +"\")");
    	} else {
	    	exeJs("AnySdkUtils.onSdkLoginFinished(\"" + memo +"\")");
    	}
    }
    public static void JS_rechargeFinished(String memo) {
    	exeJs("AnySdkUtils.onRechargeFinished(\"" +  memo +"\")");
    }
    public static void JS_logoutFinished() {
    	exeJs("AnySdkUtils.onLogoutFinished()");
    }

    public static void JS_setPfKey(String pfKey){
        if (pfKey==null){
            exeJs("AnySdkUtils.onSetPfKey()");
        } else {
            exeJs("AnySdkUtils.onSetPfKey(\"" + pfKey + "\")");
        }
    }
    public static void JS_setPf(String pf){
        if (pf==null){
            exeJs("AnySdkUtils.onSetPf()");
        } else {
            exeJs("AnySdkUtils.onSetPf(\"" + pf + "\")");
        }
    }
    /**
     * Only null selects the no-argument form; the space after the opening parenthesis does not
     * change the string the JavaScript receives.
     */
    public static void JS_setPayToken(String token) {
        if (token == null) {
            exeJs("AnySdkUtils.onSetPayToken()");
        } else {
            exeJs("AnySdkUtils.onSetPayToken( \"" + token + "\")");
        }
    }
}
