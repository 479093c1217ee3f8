/*
 * Holds the download folder name and the preference keys and defaults that LocalSaveCenter uses.
 */
package com.tencent.tmgp.hsxxl.utils;

public class Contants {
    public static final String DIR_DOWN_LOAD = "/MWDownload/";

    /**
     * -1 marks that no version id has been saved, and 0 marks that no login time has been saved.
     */
    public interface LOCAL_DATA {
        String FLAG_LAST_LOGIN_TIME = "last_login";
        String FLAG_NEW_VERSION_ID = "new_version_id";
        int DEFAULT_LOGIN_TIME = 0;
        int NO_VERSION_ID = -1;
    }
}
