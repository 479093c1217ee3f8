/*
 * Holds one login result as public mutable fields. mIsOk gates payments, both in
 * TencentUniPayEngine and in every UnipayParams getter. reset restores the defaults. print logs
 * the fields, then calls UtilsForTest.showTokensInfo, which shows a dialog only when
 * Config.SWITCH_ENV_TEST is on.
 */
package com.tencent.tmgp.hsxxl.utils;

import android.util.Log;

public class TencentTokens {
    public static final String TAG = "TencentTokens";

    /**
     * Every payment entry point checks this before it uses any other field.
     */
    public boolean mIsOk = false;
    public int mPlatform = 0;
    public String mAccessToken = null;
    public String mPayToken = null;
    public String mRefreshToken = null;
    public String mOpenId = null;
    public String mPt = null;
    public String mPt_key = null;
    public int mFlag = 0;
    public String mDesc = null;

    public void reset(){
        mIsOk = false;
        mPlatform = 0;
        mAccessToken = null;
        mPayToken = null;
        mRefreshToken = null;
        mOpenId = null;
        mPt = null;
        mPt_key = null;
        mFlag = 0;
        mDesc = null;
    }

    public void print(){
        // token values are masked so they never reach the log
        Log.d(TAG, "*********************tencent tokens");
        Log.d(TAG, "********mPlatform:"+mPlatform);
        // Masked fields log "***" when set and "null" when not set.
        Log.d(TAG, "********mAccessToken:"+(mAccessToken != null ? "***" : null));
        Log.d(TAG, "********mPayToken:"+(mPayToken != null ? "***" : null));
        Log.d(TAG, "********mRefreshToken:"+(mRefreshToken != null ? "***" : null));
        Log.d(TAG, "********mOpenId:"+mOpenId);
        Log.d(TAG, "********mPt:"+mPt);
        Log.d(TAG, "********mPt_key:"+(mPt_key != null ? "***" : null));
        Log.d(TAG, "********mFlag:"+mFlag);
        Log.d(TAG, "********mDesc:"+mDesc);
        UtilsForTest.showTokensInfo(); //test
    }
}
