package com.tencent.tmgp.hsxxl.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.tmgp.hsxxl.AnySdkUtils;

/**
 * Turns TencentUniPayEngine's message codes into the recharge result for JS, on the main thread.
 */
public class MwMsgHandler extends Handler {

    public MwMsgHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        // message codes: 12 success, 13 failed, 14 not logged in, 15 canceled
        switch (msg.what) {
            case 12:
                AnySdkUtils.JS_rechargeFinished("1");
                break;
            case 13:
                AnySdkUtils.JS_rechargeFinished("0");
                break;
            case 14:
                AnySdkUtils.JS_rechargeFinished("2");
                break;
            case 15:
                AnySdkUtils.JS_rechargeFinished("3");
                break;
        }
    }
}
