/*
 * Stand-in for the sign-in service (MSDK). There is no QQ or WeChat here: a login on either
 * succeeds at once with an open id and tokens made for it, a login on no platform fails, and the
 * record of the last login is kept until logout. An intent coming back from QQ or WeChat carries
 * the platform in the extra "platform"; one from the QQ hall has "launchfrom" set to "hall".
 */
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.msdk.tools.Logger;

import java.util.UUID;

public class WGPlatform {
    public static final int PLATFORM_NONE = 0;
    public static final int PLATFORM_WEIXIN = 1;
    public static final int PLATFORM_QQ = 2;

    private static Activity sActivity;
    private static WGPlatformObserver sObserver;
    private static LoginRet sRecord;

    public static void Initialized(Activity activity) {
        sActivity = activity;
    }

    public static void WGSetObserver(WGPlatformObserver observer) {
        sObserver = observer;
    }

    /**
     * True for another activity while the one MSDK was initialised with is alive.
     */
    public static boolean IsDifferentActivity(Activity activity) {
        return sActivity != null && sActivity != activity;
    }

    public static void WGLogin(int platform) {
        LoginRet ret = new LoginRet();
        ret.platform = platform;
        if (platform == PLATFORM_QQ || platform == PLATFORM_WEIXIN) {
            ret.flag = LoginRet.SUCCESS;
            ret.desc = "login ok";
            ret.openId = newToken();
            ret.accessToken = newToken();
            ret.payToken = newToken();
            ret.refreshToken = newToken();
            ret.pf = platform == PLATFORM_QQ ? "qq_m" : "wx_m";
            ret.pfKey = newToken();
            sRecord = ret;
        } else {
            ret.desc = "no login platform";
        }
        sObserver.OnLoginNotify(ret);
    }

    public static void WGLogout() {
        sRecord = null;
    }

    /**
     * The last login, or null when there is none.
     */
    public static LoginRet WGGetLoginRecord() {
        return sRecord;
    }

    public static String WGGetPf(String info) {
        return sRecord == null ? null : sRecord.pf;
    }

    public static String WGGetPfKey() {
        return sRecord == null ? null : sRecord.pfKey;
    }

    public static boolean wakeUpFromHall(Intent intent) {
        return "hall".equals(intent.getStringExtra("launchfrom"));
    }

    public static void handleCallback(Intent intent) {
        int platform = intent.getIntExtra("platform", PLATFORM_NONE);
        if (platform != PLATFORM_NONE) {
            WGLogin(platform);
        }
    }

    public static void onResume() {
        Logger.d("MSDK onResume");
    }

    public static void onPause() {
        Logger.d("MSDK onPause");
    }

    public static void onDestory(Activity activity) {
        if (activity == sActivity) {
            sActivity = null;
        }
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
