/*
 * Drives ByteDanceAdTracking against the local game server and the Ocean Engine stubs (AppLog and
 * GameReportHelper), then reads back what each of them received. Every test calls reportInit
 * first, which posts two tracking reports. When an app id is set and the server accepts, it also
 * starts AppLog with the channel read from the APK's zip comment. setUp resets the static app id,
 * the stubs' config and event list, and the server log, because all of them outlive a single test.
 */
package com.velvabex.sdk.bytedanceadtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.TestGame;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AdTrackingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final ByteDanceAdTracking tracking = new ByteDanceAdTracking();

    @Before
    public void setUp() {
        TestGame.start();
        ByteDanceAdTracking.setAppId("ocean-1");
        AppLog.config = null;
        GameReportHelper.events.clear();
        GameServer.requests.clear();
    }

    /** The tracking reports the server saw, as "type param". */
    private static List<String> reports() {
        // The server adds to the list from its threads, so the list is read under its lock.
        synchronized (GameServer.requests) {
            return GameServer.requests.stream().filter(r -> r.contains("/tracking/report"))
                    .map(r -> r.replaceAll(".*\"type\":(\\d+).*\"param\":\"([^\"]*)\".*", "$1 $2"))
                    .collect(Collectors.toList());
        }
    }

    private void initAndSettle() {
        tracking.reportInit();
        // Waits for both init reports (types 1 and 2), then settle gives their answers time to
        // start AppLog before any check runs.
        TestGame.waitFor(() -> reports().size() == 2);
        TestGame.settle();
    }

    @Test
    public void initReportsActivationThenRegistrationOnce() throws Exception {
        File apk = tmp.newFile("game.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            // The channel stub trims the comment, so the surrounding space and newline leave
            // store-7.
            zip.setComment(" store-7\n");
        }
        // Points the application at the fake APK, because the channel stub opens the file named by
        // sourceDir.
        TestGame.activity.getApplication().getApplicationInfo().sourceDir = apk.getPath();
        initAndSettle();
        assertEquals(List.of("1 ", "2 "), reports());
        assertEquals("ocean-1", AppLog.config.appId);
        assertEquals("store-7", AppLog.config.channel);
        assertEquals(List.of(List.of("b", "Android", true)), GameReportHelper.events);

        // A second reportInit must add nothing: after settling, the count is still 2.
        tracking.reportInit();
        TestGame.settle();
        assertEquals(2, reports().size());
    }

    @Test
    public void purchaseAndKeyActions() {
        initAndSettle();
        tracking.reportPurchase("tx-1", false);
        tracking.reportKeyAction("level-5");
        // A null action is still reported with an empty param, as the expected "25 " shows.
        tracking.reportKeyAction(null);
        TestGame.waitFor(() -> reports().size() == 5 && GameReportHelper.events.size() == 2);
        assertEquals(List.of("3 ", "25 level-5", "25 "), reports().subList(2, 5));
        assertEquals(List.of("onEventPurchase", "AWARD", "tx-1", "1", 1, "Video", "Video", false, 1),
                GameReportHelper.events.get(1));
        // No zip comment is set in this test, so the channel stub yields an empty string and the
        // tracking falls back to 官方.
        assertEquals("官方", AppLog.config.channel);
    }

    @Test
    public void noAppIdSkipsOceanEngineInit() {
        ByteDanceAdTracking.setAppId("");
        initAndSettle();
        // An empty app id still sends both reports but leaves AppLog unset, and the stub drops
        // game events while its config is null.
        assertNull(AppLog.config);
        assertTrue(GameReportHelper.events.isEmpty());
    }

    @Test
    public void serverRefusalReachesNothing() {
        // The game started without its app id: the server refuses the reports.
        SDKManager.init(TestGame.activity, "", "test-channel");
        // The server refuses both reports, so AppLog is never started and no events are kept.
        initAndSettle();
        assertEquals(List.of("1 ", "2 "), reports());
        assertNull(AppLog.config);
        assertTrue(GameReportHelper.events.isEmpty());
    }
}
