package com.protocol.meiwei;

import android.util.Log;

/**
 * The default uncaught-exception handler: it logs the crash with the player's id, then hands it on
 * to the handler it replaced, if any.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";

    private static CrashHandler mInstance = null;
    private Thread.UncaughtExceptionHandler mDefaultHandler = null;
    private String mUsrId = null;

    private CrashHandler() {

    }

    public static CrashHandler getInstance(){
        synchronized (CrashHandler.class) {
            if (mInstance == null) {
                mInstance = new CrashHandler();
            }
        }
        return mInstance;
    }

    /**
     * Installs this handler once; a second call keeps the handler it first replaced.
     */
    public void init(){
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setUsrId(String uid){
        mUsrId = uid;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex){
        Log.e(TAG, "crash of player " + mUsrId + " on thread " + thread.getName(), ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
