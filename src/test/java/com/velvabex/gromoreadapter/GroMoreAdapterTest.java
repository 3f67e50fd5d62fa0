/*
 * Tests the ad adapter against a game activity from TestGame under Robolectric, driving time
 * through the main looper. Each test calls start with one ad unit id set; start builds and inits a
 * fresh adapter and idles so loads finish. The test then exercises one ad kind: the splash
 * overlay, reward and fullscreen results, interstitial and banner reloads, native placement, retry
 * delays after failed loads, or listeners when no ad was created. Private state is read and
 * replaced by reflection helpers that also search superclasses, so fields declared in base
 * classes, such as mEcpm, are reachable.
 */
package com.velvabex.gromoreadapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMShowEcpm;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.velvabex.sdkmanager.R;
import com.velvabex.sdkmanager.TestGame;
import com.velvabex.sdkmanager.ad.AdModels;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class GroMoreAdapterTest {
    private Activity game;
    private GroMoreAdapter ads;
    /**
     * Listener outputs in arrival order; tests compare the whole list, so a missing, extra or
     * repeated callback fails them.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        game = TestGame.start();
    }

    @Test
    public void initAndSplashShownOverGameThenClosed() {
        start(c -> c.splashAdId = "800127");
        ads.showSplashAd(game, () -> results.add("closed"));
        idle();
        ViewGroup frame = game.findViewById(R.id.splash_ad_frame);
        // Two parents up from the frame is the overlay, which must be the topmost child of the
        // content view so it covers the game.
        View overlay = (View) frame.getParent().getParent();
        ViewGroup content = game.findViewById(android.R.id.content);
        assertSame(overlay, content.getChildAt(content.getChildCount() - 1));
        assertTrue(frame.getChildAt(0).isShown());
        assertTrue(results.isEmpty());
        // Three simulated seconds let the splash finish on its own; the listener must then fire
        // once and the overlay be hidden.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("closed"), results);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void splashTimeoutOnWorkerThreadHidesOverlayAndTellsGame() throws Exception {
        start(c -> c.splashAdId = "800127");
        ads.showSplashAd(game, () -> results.add("closed"));
        // 100 ms in, the splash is still pending; its timeout is then fired on a separate thread
        // to check that it works off the main thread.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        GroMoreSplashAd splash = (GroMoreSplashAd) get(ads, "mSplashAd");
        Thread worker = new Thread(splash::onAdLoadTimeout);
        // A crash on the worker is added to results, so the exact list check below catches it.
        worker.setUncaughtExceptionHandler((thread, e) -> results.add(e.toString()));
        worker.start();
        worker.join();
        // Runs whatever the timeout posted to the main looper before the checks.
        idle();
        assertEquals(List.of("closed"), results);
        assertEquals(View.GONE, ((View) get(splash, "container")).getVisibility());
    }

    @Test
    public void rewardShownRewardedWithEcpmClampedAndReloaded() throws Exception {
        start(c -> c.rewardVideoAdId = "900127");
        assertTrue(ads.isRewardVideoAdReady());
        ads.showRewardVideoAd((shown, rewarded, ecpm) -> results.add(shown + " " + rewarded + " " + ecpm));
        idle();
        assertEquals(List.of("true true 12"), results);
        // After a show the next ad is loaded at once, so the ready check is true again.
        assertTrue(ads.isRewardVideoAdReady());
        set(get(ads, "mRewardVideoAd"), "rewardAd", new GMRewardAd(game, "900127") {
            {
                mReady = true;
            }

            @Override
            public GMShowEcpm getShowEcpm() {
                return new GMShowEcpm("-3");
            }
        });
        // The ad was replaced by a ready one reporting eCPM -3; the expected 0 shows a negative
        // eCPM is clamped to zero.
        ads.showRewardVideoAd((shown, rewarded, ecpm) -> results.add(shown + " " + rewarded + " " + ecpm));
        idle();
        assertEquals(List.of("true true 12", "true true 0"), results);
    }

    @Test
    public void fullscreenTellsListenerOnceAndReloads() {
        start(c -> c.fullscreenVideoAdId = "700127");
        assertTrue(ads.isFullscreenVideoAdReady());
        ads.showFullscreenVideoAd((success, ecpm) -> results.add(success + " " + ecpm));
        idle();
        assertTrue(ads.isFullscreenVideoAdReady());
        // A show without a listener must not call the earlier listener, so results keeps a single
        // entry.
        ads.showFullscreenVideoAd();
        idle();
        assertEquals(List.of("true 12"), results);
        assertTrue(ads.isFullscreenVideoAdReady());
    }

    @Test
    public void interstitialShownAndNextLoaded() throws Exception {
        start(c -> c.interstitialAdId = "600127");
        // The shown ad is captured before showing so the test can see it turn unready while the
        // field now holds a different, ready ad.
        Object ad = get(ads, "mInterstitialAd");
        GMInterstitialAd shown = (GMInterstitialAd) get(ad, "interstitialAd");
        assertTrue(shown.isReady());
        ads.showInterstitialAd();
        idle();
        assertFalse(shown.isReady());
        assertEquals(12, get(ad, "mEcpm"));
        GMInterstitialAd next = (GMInterstitialAd) get(ad, "interstitialAd");
        assertNotSame(shown, next);
        assertTrue(next.isReady());
    }

    @Test
    public void bannerShownHiddenShownAgainClosedAndNextShown() throws Exception {
        start(c -> c.bannerAdId = "500127");
        Object banner = get(ads, "mBannerAd");
        ViewGroup box = (ViewGroup) get(banner, "container");
        // Zero position and size are accepted; the banner shows and its eCPM is recorded.
        ads.showBannerAd(game, 0, 0, 0, 0);
        assertTrue(box.getChildAt(0).isShown());
        assertEquals(12, get(banner, "mEcpm"));
        ads.hideBannerAd();
        assertEquals(View.GONE, box.getVisibility());
        ads.showBannerAd(game, 0, 0, 0, 0);
        View closed = box.getChildAt(0);
        assertTrue(closed.isShown());
        Object closedAd = get(banner, "bannerAd");
        ArrayList<View> close = new ArrayList<>();
        // The close button is found by its × text; clicking it must hide the banner and load a
        // replacement, seen as a new bannerAd and loaded true.
        closed.findViewsWithText(close, "×", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        idle();
        assertFalse(closed.isShown());
        assertNotSame(closedAd, get(banner, "bannerAd"));
        assertEquals(true, get(banner, "loaded"));
        set(banner, "mEcpm", 0);
        // mEcpm was set to 0 above, so the expected 12 proves this show records it again from the
        // replacement ad.
        ads.showBannerAd(game, 0, 0, 0, 0);
        assertNotSame(closed, box.getChildAt(0));
        assertTrue(box.getChildAt(0).isShown());
        assertEquals(12, get(banner, "mEcpm"));
    }

    @Test
    public void nativeShownPlacedHiddenAndFreshOnNextShow() throws Exception {
        start(c -> c.nativeAdId = "400127");
        ViewGroup box = (ViewGroup) get(get(ads, "mNativeAd"), "container");
        ads.showNativeAd(game, 10, 20, 0, 0);
        idle();
        View view = box.getChildAt(0);
        assertTrue(view.isShown());
        // With position (10,20) the test expects translationY to be the negated y.
        assertEquals(-20f, view.getTranslationY(), 0);
        ads.hideNativeAd();
        idle();
        assertEquals(View.GONE, box.getVisibility());
        // Hiding empties the container, so the next show must add a new view.
        assertEquals(0, box.getChildCount());
        ads.showNativeAd(game, 0, 0, 0, 0);
        idle();
        assertTrue(box.getChildAt(0).isShown());
        assertNotSame(view, box.getChildAt(0));
    }

    @Test
    public void failedLoadRetriesAfter10Then15sNotOn40006AndResetsOnLoad() throws Exception {
        start(c -> c.rewardVideoAdId = "abc");
        GroMoreRewardVideoAd reward = (GroMoreRewardVideoAd) get(ads, "mRewardVideoAd");
        Object first = get(reward, "rewardAd");
        // With unit id "abc" the test expects no reload even after 60 idle seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertSame(first, get(reward, "rewardAd"));
        // Consecutive failures wait 10 s and then 15 s; a successful load resets the next wait to
        // 10 s.
        assertRetryAfter(reward, 10);
        assertRetryAfter(reward, 15);
        reward.onRewardVideoAdLoad();
        assertRetryAfter(reward, 10);
    }

    @Test
    public void listenersAnswerWhenAdKindNeverCreated() {
        // No unit ids are set, so no ad object exists; both listeners must still answer at once,
        // the reward one with false, false, 0.
        start(c -> { });
        ads.showRewardVideoAd((shown, rewarded, ecpm) -> results.add(shown + " " + rewarded + " " + ecpm));
        ads.showSplashAd(game, () -> results.add("closed"));
        assertEquals(List.of("false false 0", "closed"), results);
    }

    private void start(Consumer<AdModels.AdConfig> ids) {
        AdModels.AdConfig config = new AdModels.AdConfig();
        // Every test uses the same app id; only the unit ids differ.
        config.appId = "5001";
        ids.accept(config);
        ads = new GroMoreAdapter();
        ads.init(game, config);
        idle();
    }

    private void assertRetryAfter(GroMoreRewardVideoAd reward, int seconds) throws Exception {
        Object before = get(reward, "rewardAd");
        reward.onRewardVideoLoadFail(new AdError(1, "x"));
        // One millisecond short of the delay the ad must be untouched, and the last millisecond
        // must replace it, which pins the delay exactly.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L - 1));
        assertSame(before, get(reward, "rewardAd"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertNotSame(before, get(reward, "rewardAd"));
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static Field field(Object o, String name) {
        // Walks up the class chain until a declared field matches; a name found nowhere ends with
        // getSuperclass returning null and a NullPointerException.
        for (Class<?> k = o.getClass(); ; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                // Allows private fields of the adapter and its ad objects to be read and written.
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
    }

    private static Object get(Object o, String name) throws Exception {
        return field(o, name).get(o);
    }

    private static void set(Object o, String name, Object value) throws Exception {
        field(o, name).set(o, value);
    }
}
