/*
 * Supplies every field of a payment request. The zone, account type, save value, URL and icon are
 * fields that the engine sets. The identity values are read from TencentEngine each time a getter
 * runs, so they follow a new login without rebuilding this object. usrId returns null whenever the
 * tokens are not ok. usrKey, sessionId and sessionType also return null when the platform is
 * neither QQ nor WeChat.
 */
package com.tencent.tmgp.hsxxl.utils;

import android.util.Log;

import com.tencent.msdk.api.WGPlatform;
import com.tencent.tmgp.hsxxl.R;
import com.tencent.tmgp.hsxxl.engine.TencentEngine;

public class UnipayParams {

    public static final String TAG = "UnipayParams";

    /**
     * Every request uses zone "1".
     */
    public String mZoneId = "1";

    public String mTokenUrl = null;
    public String mAcctType = "common";
    public String mSaveValue = "0";

    /**
     * This drawable is decoded and sent as PNG bytes with each request.
     */
    public int mResId_Cash = R.drawable.item_cash;

    public boolean checkTokenOk(){
        return TencentEngine.getInstance().getTokens().mIsOk;
    }

    public String usrId(){
        String usrId = null;
        if (checkTokenOk()){
            usrId = TencentEngine.getInstance().getTokens().mOpenId;
        }
        return usrId;
    }

    /**
     * QQ uses the pay token and WeChat uses the access token.
     */
    public String usrKey(){
        String usrKey = null;
        if (checkTokenOk()){
            if (TencentEngine.getInstance().checkQQPlat()){
                usrKey = TencentEngine.getInstance().getTokens().mPayToken;
            } else if (TencentEngine.getInstance().checkWxPlat()){
                usrKey = TencentEngine.getInstance().getTokens().mAccessToken;
            }
        }
        return usrKey;
    }

    /**
     * For QQ this returns "openid" and sessionType returns "kp_actoken". For WeChat they return
     * "hy_gameid" and "wc_actoken".
     */
    public String sessionId(){
        String sessionId = null;
        if (checkTokenOk()){
            if (TencentEngine.getInstance().checkQQPlat()){
                sessionId = "openid";
            } else if (TencentEngine.getInstance().checkWxPlat()){
                sessionId = "hy_gameid";
            }
        }
        return sessionId;
    }

    public String sessionType(){
        String sessionType = null;
        if (checkTokenOk()){
            if (TencentEngine.getInstance().checkQQPlat()){
                sessionType = "kp_actoken";
            } else if (TencentEngine.getInstance().checkWxPlat()){
                sessionType = "wc_actoken";
            }
        }
        return sessionType;
    }

    /**
     * Asks WGPlatform for the pf value, passing "hsxxl".
     */
    public String platform(){
        return WGPlatform.WGGetPf("hsxxl");
    }

    public String platKey(){
        return WGPlatform.WGGetPfKey();
    }

    /**
     * Calls each getter again, so the log shows the tokens as they are at the moment of logging.
     */
    public void printParams(){
        // keys are masked so they never reach the log
        Log.i(TAG, "**********************unipay params");
        Log.i(TAG, "******userId:"+usrId());
        Log.i(TAG, "******userKey:"+(usrKey() != null ? "***" : null));
        Log.i(TAG, "******sessionId:"+sessionId());
        Log.i(TAG, "******sessionType:"+sessionType());
        Log.i(TAG, "******zoneId:"+mZoneId);
        Log.i(TAG, "******platform:"+platform());
        Log.i(TAG, "******platform_key:"+(platKey() != null ? "***" : null));
        Log.i(TAG, "******token_url:"+mTokenUrl);
        Log.i(TAG, "******accttype:"+mAcctType);
        Log.i(TAG, "******SaveValue:"+mSaveValue);
        UtilsForTest.showTokensInfo();//test
    }
}
