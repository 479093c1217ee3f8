/*
 * Keeps the newest version id and a last-login time for each player in the private preferences
 * file "mwll". init must run first. The save methods skip silently when it has not run, because
 * getEditor returns null, but the getters dereference mSp directly and throw instead.
 */
package com.tencent.tmgp.hsxxl.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalSaveCenter {
    private static final String LOCAL_SAVE_FILE_NAME = "mwll";

    public interface FLAG_SAVE{

    }

    public interface DEFAULT_VALUE{

    }


    private static final int MODE_DEFAULT = Context.MODE_PRIVATE;

    private static LocalSaveCenter mInstance = null;

    private SharedPreferences mSp = null;

    private LocalSaveCenter(){

    }

    public static LocalSaveCenter getInstance(){
        synchronized (LocalSaveCenter.class) {
            if (mInstance == null) {
                mInstance = new LocalSaveCenter();
            }
        }
        return mInstance;
    }

    public void init(Context context){
        mSp = context.getSharedPreferences(LOCAL_SAVE_FILE_NAME, MODE_DEFAULT);
    }

    public void reset(){
        mSp = null;
    }

    /**
     * Returns null when init has not run or reset has cleared the preferences, and both save
     * methods test for that.
     */
    private SharedPreferences.Editor getEditor(){
        SharedPreferences.Editor editor = null;
        if (mSp != null){
            editor = mSp.edit();
        }
        return editor;
    }

    public void saveNewVersionId(long versionId){
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.putLong(Contants.LOCAL_DATA.FLAG_NEW_VERSION_ID, versionId);
            // commit writes synchronously, and its boolean result is ignored.
            editor.commit();
        }
    }

    public long getNewVersionId(){
        // Returns -1 when nothing has been saved.
        return mSp.getLong(Contants.LOCAL_DATA.FLAG_NEW_VERSION_ID, Contants.LOCAL_DATA.NO_VERSION_ID);
    }

    public void saveLoginTime(String playerId){
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            // The key is the prefix plus the player id, so playerId "42" is stored under
            // "last_login42". A null id becomes "last_loginnull".
            editor.putLong(Contants.LOCAL_DATA.FLAG_LAST_LOGIN_TIME+playerId, System.currentTimeMillis());
            editor.commit();
        }
    }

    public long getLastLoginTime(String playerId){
        // Returns the int default 0, widened to long, when this player has no saved time.
        return mSp.getLong(Contants.LOCAL_DATA.FLAG_LAST_LOGIN_TIME+playerId, Contants.LOCAL_DATA.DEFAULT_LOGIN_TIME);
    }
}
