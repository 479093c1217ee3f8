/*
 * Stand-in for the Cocos2d-x engine's activity: a plain Activity whose content is the subclass's
 * GL view. Other views can be added over it. The stand-in has no GL thread of its own.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

    public abstract Cocos2dxGLSurfaceView onCreateView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    /**
     * Runs the runnable on the engine's thread, which in the stand-in is the UI thread.
     */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
