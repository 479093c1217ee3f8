/*
 * Stand-in for the sign-in service's (MSDK) login callback.
 */
package com.tencent.msdk.api;

public interface WGPlatformObserver {
    void OnLoginNotify(LoginRet ret);
}
