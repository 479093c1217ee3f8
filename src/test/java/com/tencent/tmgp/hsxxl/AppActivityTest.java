/*
 * Drives the game activity under Robolectric and checks what each action leaves behind: its start,
 * lifecycle, back key, shutdown, crash handling, version download, test mode, local store and
 * product info. The checks read views, singletons, logs, toasts, dialogs, started activities and
 * the recorded process kill. Each test begins from GameTest's fresh activity.
 * Config.SWITCH_ENV_TEST is put back in a finally block because the switch is static and would
 * leak into later tests.
 */
package com.tencent.tmgp.hsxxl;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.protocol.meiwei.CrashHandler;
import com.tencent.tmgp.hsxxl.data.Config;
import com.tencent.tmgp.hsxxl.engine.AppEngine;
import com.tencent.tmgp.hsxxl.engine.TencentEngine;
import com.tencent.tmgp.hsxxl.engine.TencentUniPayEngine;
import com.tencent.tmgp.hsxxl.utils.LocalSaveCenter;
import com.tencent.tmgp.hsxxl.utils.MwUtils;
import com.tencent.tmgp.hsxxl.utils.UtilsForTest;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppActivityTest extends GameTest {

    @Test
    public void startsTheGame() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content view must be the Cocos2d-x GL surface.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertSame(activity, AppEngine.sharedInstance().getContext());
        assertSame(activity, AnySdkUtils.mInstance);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(0, LocalSaveCenter.getInstance().getLastLoginTime("nobody"));
        // The preload file is compared byte for byte, so any change to its keys, order or spacing
        // fails here.
        assertEquals("{\"plat_name\":\"PLAT_TENCENT_YYB_HSXXL\",\"ENV_TEST\":\"false\",\"api_domain_test\":\"0\"}",
                new String(Files.readAllBytes(activity.getFileStreamPath("hsll_preload_data.txt").toPath()), "UTF-8"));
        // Starting the game also loads an interstitial ad, which logs its ready message.
        assertTrue(logs("admsg:").contains("Intertistial AD  ReadyToShow"));

        // a second game activity while this one lives is finished at once and changes nothing
        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class).create();
        // The duplicate is finishing right after create, so it ends itself inside onCreate.
        assertTrue(second.get().isFinishing());
        // Destroying the duplicate must not reset the engine. AppEngine.reset acts only when its
        // own activity is destroyed, so the context and the pay parameters stay.
        second.destroy();
        assertSame(activity, AnySdkUtils.mInstance);
        assertSame(activity, AppEngine.sharedInstance().getContext());
        assertNotNull(TencentUniPayEngine.getInstance().getPayParams());
    }

    @Test
    public void lifecycleBindsPayServiceAndResetsEngine() {
        // The pay service binds on start and unbinds on stop, and each step is logged under the
        // plugin's tag.
        assertEquals("service bound", lastLog(UnipayPlugAPI.TAG));
        controller.pause().stop();
        assertEquals("service unbound", lastLog(UnipayPlugAPI.TAG));
        assertEquals("MSDK onPause", lastLog("MSDK"));
        controller.start().resume();
        assertEquals("service bound", lastLog(UnipayPlugAPI.TAG));
        assertEquals("MSDK onResume", lastLog("MSDK"));

        // A full destroy runs AppEngine.reset, which clears the context and the pay parameters.
        controller.pause().stop().destroy();
        assertNull(AppEngine.sharedInstance().getContext());
        assertNull(TencentUniPayEngine.getInstance().getPayParams());
        // Once reset has run, starting and stopping the pay service log nothing; with no activity
        // the calls have no effect.
        int count = logs(UnipayPlugAPI.TAG).size();
        TencentUniPayEngine.getInstance().startUnipayService();
        TencentUniPayEngine.getInstance().stopUniPayService();
        assertEquals(count, logs(UnipayPlugAPI.TAG).size());
    }

    @Test
    public void backKeyTwiceWithinASecondQuits() throws Exception {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Sleeping just over a second lets the first press expire, so the next press counts as a
        // new first press. It shows a second toast instead of quitting.
        Thread.sleep(1001);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // This press comes within a second of the last one, so no toast appears, the process is
        // killed and the activity finishes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shutDownEndsTheGame() {
        AnySdkUtils.shutDown();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void crashReportNamesThePlayer() throws Exception {
        // The id given at login success must appear in the crash log.
        AnySdkUtils.onLoginSucc("42");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom");
            }
        });
        thread.start();
        // join returns only after the thread has died, and by then the default handler has already
        // logged the crash.
        thread.join();
        assertTrue(lastLog(CrashHandler.TAG).contains("42"));
    }

    @Test
    public void downloadedVersionIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // With isForced 0 the installer starts but the process stays alive.
        AnySdkUtils.downLoadVersion("http://localhost/hsxxl.apk", 0);
        long id = LocalSaveCenter.getInstance().getNewVersionId();
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertEquals("http://localhost/hsxxl.apk", shadowOf(request).getUri().toString());
        String file = shadowOf(request).getDestination().getPath();
        assertTrue(file, file.endsWith("/MWDownload/hsxxl.apk"));

        // another download's completion is left alone
        complete(app, id + 1);
        assertNull(shadowOf(app).getNextStartedActivity());
        complete(app, id);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(file, install.getData().getPath());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // With isForced 1 a fresh download is started, and its completion both installs and kills
        // the process.
        AnySdkUtils.downLoadVersion("http://localhost/hsxxl.apk", 1);
        complete(app, LocalSaveCenter.getInstance().getNewVersionId());
        assertNotNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Sends the completion broadcast, then idles the main looper so the registered receiver runs
     * before the caller checks anything.
     */
    private static void complete(Context context, long id) {
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void testModeShowsToastAndTokens() {
        // With SWITCH_ENV_TEST off, neither the toast nor the tokens dialog appears.
        UtilsForTest.toastForTest("hidden");
        UtilsForTest.showTokensInfo();
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        Config.SWITCH_ENV_TEST = true;
        try {
            UtilsForTest.toastForTest("shown");
            assertEquals("shown", ShadowToast.getTextOfLatestToast());
            // In test mode a QQ login shows a "test" toast and a dialog listing the tokens and the
            // pay parameters.
            AnySdkUtils.login("qq");
            assertEquals("test", ShadowToast.getTextOfLatestToast());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            String openId = TencentEngine.getInstance().getTokens().mOpenId;
            assertTrue(((TextView) dialog.findViewById(R.id.tvTokens)).getText().toString().contains("mOpenId:" + openId));
            assertTrue(((TextView) dialog.findViewById(R.id.tvParams)).getText().toString().contains("sessionId：openid"));
            // The account switch recreates the activity once the looper runs. The next login must
            // then show a new dialog rather than the one tied to the old activity, which
            // AppEngine.reset dropped.
            AnySdkUtils.accountSwitch();
            shadowOf(Looper.getMainLooper()).idle();
            // controller.get() now returns the recreated activity, which endGame later destroys.
            activity = controller.get();
            AnySdkUtils.login("qq");
            assertNotSame(dialog, ShadowDialog.getLatestDialog());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Config.SWITCH_ENV_TEST = false;
        }
    }

    @Test
    public void localStoreKeepsLoginTimeAndVersion() {
        LocalSaveCenter store = LocalSaveCenter.getInstance();
        // An unknown open id reads 0, and an unset version id reads -1.
        assertEquals(0, store.getLastLoginTime("42"));
        assertEquals(-1, store.getNewVersionId());
        store.saveLoginTime("42");
        store.saveNewVersionId(7);
        assertTrue(store.getLastLoginTime("42") > 0);
        assertEquals(0, store.getLastLoginTime("43"));
        assertEquals(7, store.getNewVersionId());
        // The login time is stored in the "mwll" preferences under "last_login" followed by the
        // open id.
        assertTrue(activity.getSharedPreferences("mwll", Context.MODE_PRIVATE).contains("last_login42"));
    }

    @Test
    public void productInfoHasAnySdkFields() {
        Map<String, String> info = MwUtils.createAnySDKProductInfo("p1", "coins", "6", "60", "r1", "hero", "9", "100", "s1", "x");
        // Each of the ten arguments becomes one entry; the test spot-checks the keys for product
        // id, role grade, server id and extension.
        assertEquals(10, info.size());
        assertEquals("p1", info.get("Product_Id"));
        assertEquals("9", info.get("Role_Grade"));
        assertEquals("s1", info.get("Server_Id"));
        assertEquals("x", info.get("EXT"));
    }
}
