package com.tencent.tmgp.hsxxl.data;

/**
 * Build switches, both off in the release build. Not final: they are read when the code runs.
 */
public class Config {
    public static boolean SWITCH_LOGIN_TEST = false;
    public static boolean SWITCH_ENV_TEST = false;
}
