/*
 * Stand-in for the sign-in service's (MSDK) login result.
 */
package com.tencent.msdk.api;

public class LoginRet {
    public static final int SUCCESS = 0;
    public static final int FAILED = -1;

    public int flag = FAILED;
    public String desc;
    public int platform;
    public String openId;
    public String accessToken;
    public String payToken;
    public String refreshToken;
    public String pf;
    public String pfKey;
}
