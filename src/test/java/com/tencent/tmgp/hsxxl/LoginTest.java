/*
 * Exercises MSDK login as the game sees it: QQ, WeChat or no platform, restoring and clearing the
 * last login, switching accounts, and returning from WeChat through a new intent. Each test reads
 * the one TencentTokens held by TencentEngine. It then checks the scripts sent to JS, the pay
 * parameters, the offer id logged by the pay plugin and the stored login time.
 */
package com.tencent.tmgp.hsxxl;

import android.content.Intent;
import android.os.Looper;

import com.tencent.msdk.api.WGPlatform;
import com.tencent.tmgp.hsxxl.engine.AppEngine;
import com.tencent.tmgp.hsxxl.engine.TencentEngine;
import com.tencent.tmgp.hsxxl.engine.TencentUniPayEngine;
import com.tencent.tmgp.hsxxl.utils.LocalSaveCenter;
import com.tencent.tmgp.hsxxl.utils.TencentTokens;
import com.tencent.tmgp.hsxxl.utils.UnipayParams;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends GameTest {

    /**
     * This is the engine's shared tokens object, so later logins and resets show up through this
     * field without fetching it again.
     */
    private final TencentTokens tokens = TencentEngine.getInstance().getTokens();

    @Test
    public void loginOnQqHandsTokensToJs() {
        AnySdkUtils.login("qq");
        assertTrue(tokens.mIsOk);
        assertTrue(TencentEngine.getInstance().checkQQPlat());
        // Order matters: every value is set before the login-finished script, and the channel
        // comes from checkQQPlat.
        assertEquals(Arrays.asList(
                "AnySdkUtils.onSetOpenId(\"" + tokens.mOpenId + "\")",
                "AnySdkUtils.onSetOpenKey(\"" + tokens.mAccessToken + "\")",
                "AnySdkUtils.onSetPf(\"" + tokens.mPt + "\")",
                "AnySdkUtils.onSetPfKey(\"" + tokens.mPt_key + "\")",
                "AnySdkUtils.onSetPayToken( \"" + tokens.mPayToken + "\")",
                "AnySdkUtils.onSetChannel(\"qq\")",
                "AnySdkUtils.onSetLoginInfo(\"" + tokens.mDesc + "\")",
                "AnySdkUtils.onSdkLoginFinished(\"1\",\"" + tokens.mOpenId + "\")"), js());
        UnipayParams params = TencentUniPayEngine.getInstance().getPayParams();
        // On QQ the pay key is the pay token, with session openid and type kp_actoken.
        assertEquals(tokens.mPayToken, params.usrKey());
        assertEquals("openid", params.sessionId());
        assertEquals("kp_actoken", params.sessionType());
        assertEquals("offer id YOUR_QQ_OFFER_ID", lastLog(UnipayPlugAPI.TAG));
        assertTrue(LocalSaveCenter.getInstance().getLastLoginTime(tokens.mOpenId) > 0);
    }

    @Test
    public void loginOnWechatPaysWithAccessToken() {
        AnySdkUtils.login("wx");
        assertTrue(TencentEngine.getInstance().checkWxPlat());
        // Index 5 is the channel script, sixth in the login sequence.
        assertEquals("AnySdkUtils.onSetChannel(\"wx\")", js().get(5));
        UnipayParams params = TencentUniPayEngine.getInstance().getPayParams();
        // On WeChat the pay key is the access token, with session hy_gameid and type wc_actoken,
        // and the WeChat offer id is logged.
        assertEquals(tokens.mAccessToken, params.usrKey());
        assertEquals("hy_gameid", params.sessionId());
        assertEquals("wc_actoken", params.sessionType());
        assertEquals("offer id YOUR_WX_OFFER_ID", lastLog(UnipayPlugAPI.TAG));
    }

    @Test
    public void loginOnNoPlatformFails() {
        // An unknown source maps to PLATFORM_NONE, and the failure description comes back as the
        // second argument.
        AnySdkUtils.login("x");
        assertFalse(tokens.mIsOk);
        assertEquals(Arrays.asList("AnySdkUtils.onSdkLoginFinished(\"0\",\"" + "no login platform" + "\")"), js());
    }

    @Test
    public void lastLoginRestoresTokensUntilLogout() {
        assertFalse(AnySdkUtils.checkLastLogin(""));
        AnySdkUtils.login("qq");
        String openId = tokens.mOpenId;
        // Clearing the tokens by hand shows that checkLastLogin, not leftover state, fills them
        // again.
        tokens.reset();
        assertTrue(AnySdkUtils.checkLastLogin(""));
        assertTrue(tokens.mIsOk);
        assertEquals(openId, tokens.mOpenId);

        // Logout clears the tokens, tells JS, and leaves no record for checkLastLogin.
        AnySdkUtils.logout("");
        assertFalse(tokens.mIsOk);
        assertEquals("AnySdkUtils.onLogoutFinished()", lastJs());
        assertFalse(AnySdkUtils.checkLastLogin(""));
    }

    @Test
    public void accountSwitchRestartsTheGameLoggedOut() {
        AnySdkUtils.login("qq");
        AnySdkUtils.accountSwitch();
        // The switch is posted to the main looper; idling runs it, which logs out and recreates
        // the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tokens.mIsOk);
        assertFalse(AnySdkUtils.checkLastLogin(""));
        assertTrue(activity.isDestroyed());
        // The recreated activity takes over AnySdkUtils and the engine, and unlike a rejected
        // duplicate it is not finishing.
        activity = controller.get();
        assertSame(activity, AnySdkUtils.mInstance);
        assertSame(activity, AppEngine.sharedInstance().getContext());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginComesBackFromWechat() {
        // An intent without a platform extra logs no one in, while one carrying PLATFORM_WEIXIN
        // completes a WeChat login.
        controller.newIntent(new Intent());
        assertFalse(tokens.mIsOk);
        controller.newIntent(new Intent().putExtra("platform", WGPlatform.PLATFORM_WEIXIN));
        assertTrue(tokens.mIsOk);
        assertTrue(TencentEngine.getInstance().checkWxPlat());
    }
}
