/*
 * Stand-in for the sign-in service's (MSDK) logger.
 */
package com.tencent.msdk.tools;

import android.util.Log;

public class Logger {

    public static void d(Object msg) {
        Log.d("MSDK", String.valueOf(msg));
    }
}
