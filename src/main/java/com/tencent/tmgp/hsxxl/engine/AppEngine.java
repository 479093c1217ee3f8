package com.tencent.tmgp.hsxxl.engine;

import android.app.Activity;
import android.os.Process;

import com.protocol.meiwei.CrashHandler;
import com.tencent.tmgp.hsxxl.utils.LocalSaveCenter;
import com.tencent.tmgp.hsxxl.utils.UtilsForTest;

/**
 * Singleton that starts the game's parts on the running activity and tears them down again.
 */
public class AppEngine {

    public static final String TAG = "AppEngine";

    private static AppEngine mInstance = null;
    private Activity mActivity = null;

    private AppEngine() {

    }

    public static AppEngine sharedInstance(){
        synchronized (AppEngine.class) {
            if (mInstance == null) {
                mInstance = new AppEngine();
            }
        }
        return mInstance;
    }

    public void init(Activity activity){
        mActivity = activity;
        LocalSaveCenter.getInstance().init(activity);
        CrashHandler.getInstance().init();
        TencentEngine.getInstance().init(activity);
        TencentUniPayEngine.getInstance().init(activity, new MwMsgHandler());
    }

    /**
     * Null before init or after reset.
     */
    public Activity getContext(){
        return mActivity;
    }

    /**
     * Only the engine's own activity tears it down: a rejected duplicate is destroyed while the
     * running one still uses it.
     */
    public void reset(){
        if (mActivity == null || !mActivity.isDestroyed()) {
            return;
        }
        TencentUniPayEngine.getInstance().reset();
        LocalSaveCenter.getInstance().reset();
        UtilsForTest.mDialog = null;
        mActivity = null;
    }

    public void shutDown(){
        mActivity.finish();
        Process.killProcess(Process.myPid());
    }

    /**
     * The activity is created anew, so the engine and init run again.
     */
    public void restart(){
        mActivity.recreate();
    }
}
