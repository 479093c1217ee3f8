/*
 * Checks the calls that cross between the game's JS and Java. Each JS_ method and initSDK must
 * produce the exact script handed to the JS bridge. getNetState must map the active network to a
 * number, and the banner and interstitial ads must attach, detach and renew on request. Scripts
 * are read back from the bridge's log tag after the main looper idles.
 */
package com.tencent.tmgp.hsxxl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class BridgeTest extends GameTest {

    @Test
    public void initSdkAnswersJs() {
        AnySdkUtils.initSDK();
        // initSDK answers at once with a single success script.
        assertEquals(Collections.singletonList("AnySdkUtils.onSdkInitFinished(\"1\")"), js());
    }

    @Test
    public void netStateFollowsTheActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // No network reads 0, mobile reads 1 and Wi-Fi reads 2.
        assertEquals(0, AnySdkUtils.getNetState());
        shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        assertEquals(1, AnySdkUtils.getNetState());
        shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        assertEquals(2, AnySdkUtils.getNetState());
    }

    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void bannerIsShownOnceAndRemoved() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner and its listener are read by reflection from private fields, so renaming
        // either field breaks this test.
        BannerView banner = (BannerView) field(activity, "bannerAD");
        AbstractBannerADListener listener = (AbstractBannerADListener) field(banner, "mListener");
        AnySdkUtils.showBannerAd();
        // A second show does not add the banner again: the content view holds the game view plus
        // one banner.
        AnySdkUtils.showBannerAd();
        assertEquals(2, content.getChildCount());
        assertSame(content, banner.getParent());

        // A no-ad error detaches the banner, and a later show attaches it again.
        listener.onNoAD(5004);
        assertNull(banner.getParent());
        AnySdkUtils.showBannerAd();
        assertSame(content, banner.getParent());
        listener.onADClosed();
        assertNull(banner.getParent());
        // Closing the ad also detaches it, leaving only the game view.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void interstitialIsRenewedAfterClose() throws Exception {
        Object first = field(activity, "interAD");
        // Showing the interstitial runs through exposure and close, then a new ad object replaces
        // the old one and logs ready again.
        AnySdkUtils.showInterAd();
        assertNotSame(first, field(activity, "interAD"));
        assertEquals(Arrays.asList("Intertistial AD  ReadyToShow", "Intertistial AD Exposured",
                "Intertistial AD Closed", "Intertistial AD  ReadyToShow"), logs("admsg:"));
    }

    @Test
    public void jsCallsCarryTheirValues() {
        // The expected scripts pin down how null and empty values are written. setOpenKey drops
        // the argument for both, and setChannel and setPfKey drop it for null. setLoginInfo and
        // setPf keep an empty quoted string, and initSdkFinished writes "null".
        AnySdkUtils.JS_setOpenKey(null);
        AnySdkUtils.JS_setOpenKey("");
        AnySdkUtils.JS_setOpenId("id");
        AnySdkUtils.JS_setLoginInfo("");
        AnySdkUtils.JS_setChannel(null);
        AnySdkUtils.JS_setPf("");
        AnySdkUtils.JS_setPfKey(null);
        AnySdkUtils.JS_setPayToken("t");
        AnySdkUtils.JS_initSdkFinished(null);
        // An empty second argument leaves only the status in the login-finished script.
        AnySdkUtils.JS_loginFinished("1", "");
        AnySdkUtils.JS_loginFinished("1", "x");
        AnySdkUtils.JS_rechargeFinished("3");
        AnySdkUtils.JS_logoutFinished();
        AnySdkUtils.JS_setVersionInfo();
        List<String> expected = Arrays.asList(
                "AnySdkUtils.onSetOpenKey()",
                "AnySdkUtils.onSetOpenKey()",
                "AnySdkUtils.onSetOpenId(\"id\")",
                "AnySdkUtils.onSetLoginInfo(\"\")",
                "AnySdkUtils.onSetChannel()",
                "AnySdkUtils.onSetPf(\"\")",
                "AnySdkUtils.onSetPfKey()",
                "AnySdkUtils.onSetPayToken( \"t\")",
                "AnySdkUtils.onSdkInitFinished(\"null\")",
                "AnySdkUtils.onSdkLoginFinished(\"1\")",
                "AnySdkUtils.onSdkLoginFinished(\"1\",\"x\")",
                "AnySdkUtils.onRechargeFinished(\"3\")",
                "AnySdkUtils.onLogoutFinished()",
                "AnySdkUtils.onSetVersionInfo(\"1\",\"1.0.0\")");
        // The comparison is exact, including the space before the quote in the pay-token script.
        assertEquals(expected, js());
    }
}
