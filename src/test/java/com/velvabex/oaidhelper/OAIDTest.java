/*
 * Checks OAIDHelper against the device-id stub and the local game server. The first request for a
 * package downloads that package's certificate, and a later request reuses it without fetching
 * again. A certificate that cannot be loaded gives an empty id, and the next call tries again.
 * setUp clears the private static isCertInit flag by reflection and empties the server's request
 * log, so each test starts with no certificate and counts only its own fetches.
 */
package com.velvabex.oaidhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.ContextWrapper;

import com.velvabex.sdkmanager.TestGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class OAIDTest {
    private Context app;
    private final List<String> ids = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = TestGame.start().getApplication();
        // The fetch counts below assume the flag starts false; a value left over from an earlier
        // test would hide the first download.
        Field f = OAIDHelper.class.getDeclaredField("isCertInit");
        f.setAccessible(true);
        f.setBoolean(null, false);
        GameServer.requests.clear();
    }

    private static long fetches(String pkg) {
        // The server appends to this list from its own threads, so the read holds the same lock to
        // avoid seeing the list mid-change.
        synchronized (GameServer.requests) {
            return GameServer.requests.stream().filter(r -> r.contains("/OAIDCERT/" + pkg + ".cert.pem")).count();
        }
    }

    @Test
    public void certFromServerThenOaidAndNoSecondFetch() {
        OAIDHelper.getOAID(app, (oaid, second) -> ids.add(oaid));
        TestGame.waitFor(() -> ids.size() == 1);
        assertFalse(ids.get(0).isEmpty());
        assertEquals(1, fetches(app.getPackageName()));

        // No waitFor here: the second answer must arrive at once, with the same id and no new
        // fetch, which shows the certificate stayed loaded.
        OAIDHelper.getOAID(app, (oaid, second) -> ids.add(oaid));
        assertEquals(List.of(ids.get(0), ids.get(0)), ids);
        assertEquals(1, fetches(app.getPackageName()));
    }

    @Test
    public void noCertAnswersEmptyIdAndNextCallRetries() {
        // The empty asset text is refused by InitCert, and the server has no cert for this package (404).
        Context other = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.example.other";
            }

            @Override
            public Context getApplicationContext() {
                // Returning this keeps the fake package name even if the helper switches to the
                // application context.
                return this;
            }
        };
        OAIDHelper.getOAID(other, (oaid, second) -> ids.add(oaid));
        TestGame.waitFor(() -> ids.size() == 1);
        assertEquals(List.of(""), ids);
        assertEquals(1, fetches("com.example.other"));

        // A call with the real package then fetches again and gets an id, so the failed
        // certificate left nothing behind.
        OAIDHelper.getOAID(app, (oaid, second) -> ids.add(oaid));
        TestGame.waitFor(() -> ids.size() == 2);
        assertFalse(ids.get(1).isEmpty());
        assertEquals(1, fetches(app.getPackageName()));
    }
}
