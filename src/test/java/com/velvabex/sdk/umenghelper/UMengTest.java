/*
 * Checks that UMengHelper passes its key and channel to UMConfigure, and that events sent through
 * EventManager reach MobclickAgent with the default parameters merged in. setUp empties
 * EventManager's private adapters list by reflection and resets the Umeng stubs' static fields.
 * This stops adapters or events left by an earlier test from showing up in later ones.
 */
package com.velvabex.sdk.umenghelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.velvabex.sdkmanager.TestGame;
import com.velvabex.sdkmanager.event.EventManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UMengTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestGame.start().getApplication();
        Field f = EventManager.class.getDeclaredField("adapters");
        f.setAccessible(true);
        ((List<?>) f.get(null)).clear();
        MobclickAgent.events.clear();
        MobclickAgent.killed = UMConfigure.inited = false;
        // The key is set before each test so that init finds it; the channel comes from
        // SDKManager.init in TestGame.
        UMengHelper.setAppKey(app, "um-key");
    }

    private static Bundle bundle(String... kv) {
        Bundle b = new Bundle();
        // Keys and values alternate in pairs; an odd count reads past the end of the array and
        // throws.
        for (int i = 0; i < kv.length; i += 2) {
            b.putString(kv[i], kv[i + 1]);
        }
        return b;
    }

    @Test
    public void initEventsAndUserReachUmeng() {
        UMengHelper.init(app);
        assertEquals("um-key", UMConfigure.appKey);
        assertEquals("test-channel", UMConfigure.channel);
        assertTrue(UMConfigure.inited);

        EventManager.setDefaultEventParameters(bundle("a", "1", "b", "2"));
        EventManager.sendEvent("level", bundle("b", "3", "c", "4"));
        assertEquals("level", MobclickAgent.events.get(0).getKey());
        // The event's own value wins on a shared key: b is 3, not the default 2, and c is added.
        assertEquals(Map.of("a", "1", "b", "3", "c", "4"), MobclickAgent.events.get(0).getValue());

        EventManager.setUserId("u-1");
        assertEquals("u-1", MobclickAgent.userId);
        UMengHelper.onKillProcess(app);
        assertTrue(MobclickAgent.killed);
    }

    @Test
    public void laterDefaultsOverwriteRepeatedKeyAndKeepOthers() {
        UMengHelper.init(app);
        EventManager.setDefaultEventParameters(bundle("a", "1", "b", "2"));
        EventManager.setDefaultEventParameters(bundle("a", "9"));
        EventManager.sendEvent("e", new Bundle());
        // Default parameters accumulate: the second call replaces a with 9 and keeps b.
        assertEquals(Map.of("a", "9", "b", "2"), MobclickAgent.events.get(0).getValue());
    }
}
