/*
 * Stand-in for the Cocos2d-x JavaScript engine's bridge. There is no JS engine here: each script
 * that Java hands to the game's JS is logged, so a run shows what the game receives.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
