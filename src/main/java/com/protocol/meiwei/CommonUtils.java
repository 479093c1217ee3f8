package com.protocol.meiwei;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class CommonUtils {

    /**
     * Shows content as a short toast only when isShow is on.
     */
    public static void toastForTest(Context context, String content, boolean isShow){
        if (isShow) {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The manifest's versionCode.
     */
    public static int getVersion(Context context){
        return getPackageInfo(context).versionCode;
    }

    /**
     * The manifest's versionName.
     */
    public static String getVersionName(Context context){
        return getPackageInfo(context).versionName;
    }

    private static PackageInfo getPackageInfo(Context context){
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // the running package always knows itself
            throw new IllegalStateException(e);
        }
    }
}
