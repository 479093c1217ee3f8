/*
 * Checks the recharge paths of the UniPay engine as seen from AnySdkUtils, by spying on the UniPay
 * object held inside the engine and reading back the scripts handed to the game's JS with lastJs()
 * and js(). Before each test, the spy is put in place of the engine's own instance, so every later
 * engine call can be verified while the stub still answers. Recharging first needs a login: QQ and
 * WeChat logins reach UniPay with different tokens and session names, and each result code that
 * comes back is turned into one onRechargeFinished string.
 */
package com.tencent.tmgp.hsxxl;

import com.tencent.tmgp.hsxxl.engine.TencentEngine;
import com.tencent.tmgp.hsxxl.engine.TencentUniPayEngine;
import com.tencent.tmgp.hsxxl.utils.TencentTokens;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.Mockito;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

public class PayTest extends GameTest {

    private final TencentUniPayEngine engine = TencentUniPayEngine.getInstance();
    private final TencentTokens tokens = TencentEngine.getInstance().getTokens();
    private UnipayPlugAPI unipay;

    /** The engine's UniPay, watched: it still answers as the stand-in does. */
    @Before
    public void watchUnipay() throws Exception {
        // The field is private, so reflection is the only way to swap it. Mockito.spy copies the
        // current object's state, so the callback and the bound flag set before this point carry
        // over to the spy.
        Field field = TencentUniPayEngine.class.getDeclaredField("mUnipayPI");
        field.setAccessible(true);
        unipay = Mockito.spy((UnipayPlugAPI) field.get(engine));
        field.set(engine, unipay);
    }

    @Test
    public void rechargeLogsInFirst() throws Exception {
        AnySdkUtils.recharge("o1", 1, "coins", 6, 0.6f, 0.6f);
        assertTrue(lastJs().startsWith("AnySdkUtils.onSdkLoginFinished("));
        // Without a login, a recharge asks for a login instead of saving coins.
        verify(unipay, never()).SaveGameCoinsWithNum(anyString(), anyString(), anyString(), anyString(), anyString(),
                anyString(), anyString(), anyString(), anyString(), anyBoolean(), any(byte[].class));
    }

    @Test
    public void rechargeSavesTenCoinsEach() throws Exception {
        AnySdkUtils.login("qq");
        AnySdkUtils.recharge("o1", 1, "coins", 6, 0.6f, 0.6f);
        ArgumentCaptor<byte[]> icon = ArgumentCaptor.forClass(byte[].class);
        // The QQ login sends the pay token with the "openid"/"kp_actoken" session, and the amount
        // of 6 becomes "60", which is ten coins per unit.
        verify(unipay).SaveGameCoinsWithNum(eq(tokens.mOpenId), eq(tokens.mPayToken), eq("openid"), eq("kp_actoken"), eq("1"),
                eq(tokens.mPt), eq(tokens.mPt_key), eq("common"), eq("60"), eq(true), icon.capture());
        // Bytes 1 to 3 of the resource data must read "PNG", as the PNG file signature has them
        // there.
        assertEquals("PNG", new String(icon.getValue(), 1, 3, "US-ASCII"));
        // The stub answers -1 while bound, and that code reaches JS as "0".
        assertEquals("AnySdkUtils.onRechargeFinished(\"0\")", lastJs());
    }

    @Test
    public void payByTokenUrl() throws Exception {
        AnySdkUtils.login("wx");
        engine.saveGoods("/v1/r/1450000000/mobile_goods_info?token_id=abc");
        // The WeChat login sends the access token with "hy_gameid"/"wc_actoken", passes the token
        // URL through unchanged and gives an empty extra.
        verify(unipay).SaveGoods(eq(tokens.mOpenId), eq(tokens.mAccessToken), eq("hy_gameid"), eq("wc_actoken"), eq("1"),
                eq(tokens.mPt), eq(tokens.mPt_key), eq("/v1/r/1450000000/mobile_goods_info?token_id=abc"), any(byte[].class), eq(""));
        assertEquals("AnySdkUtils.onRechargeFinished(\"0\")", lastJs());
    }

    @Test
    public void callbackCodesReachJs() throws Exception {
        Method create = TencentUniPayEngine.class.getDeclaredMethod("createUnipayCallback");
        create.setAccessible(true);
        // The callback is built directly, so codes can be fed to it without a save.
        IUnipayServiceCallBack callBack = (IUnipayServiceCallBack) create.invoke(engine);
        engine.stopUniPayService();
        // Expected mapping: 0 gives "1", 2 gives "2", 3 gives "3", and both -1 and -2 give "0".
        for (int code : new int[] {0, 2, 3, -1, -2}) {
            callBack.UnipayCallBack(code, 0, 0, 0, 0, "", "");
        }
        assertEquals(Arrays.asList("AnySdkUtils.onRechargeFinished(\"1\")", "AnySdkUtils.onRechargeFinished(\"2\")",
                "AnySdkUtils.onRechargeFinished(\"3\")", "AnySdkUtils.onRechargeFinished(\"0\")",
                "AnySdkUtils.onRechargeFinished(\"0\")"), js());
        // Exactly one bind is seen on the spy across the stop and the five callbacks.
        verify(unipay).bindUnipayService();

        // A request for login from UniPay starts the SDK login.
        callBack.UnipayNeedLogin();
        assertTrue(lastJs().startsWith("AnySdkUtils.onSdkLoginFinished("));
    }
}
