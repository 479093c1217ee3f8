package com.tencent.tmgp.hsxxl;

import android.os.Looper;

import com.tencent.tmgp.hsxxl.engine.TencentEngine;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as Android does and ends it after each test. The engine, MSDK and UniPay are
 * singletons that outlive a test, so each test ends logged out and with its activity destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startGame() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void endGame() {
        TencentEngine.getInstance().logout();
        if (!activity.isDestroyed()) {
            controller.destroy();
        }
    }

    /** The messages logged under tag, once the main thread has run what was posted to it. */
    protected static List<String> logs(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The scripts that Java handed to the game's JS. */
    protected static List<String> js() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    protected static String lastLog(String tag) {
        List<String> messages = logs(tag);
        return messages.get(messages.size() - 1);
    }

    protected static String lastJs() {
        return lastLog(Cocos2dxJavascriptJavaBridge.TAG);
    }

    protected static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
