/*
 * Wraps the mediation SDK's interstitial ad behind BaseInterstitialAd, with this object acting as
 * both the load callback and the display listener. start stores the activity and ID and requests
 * the first ad. A successful load resets the retry delay and reports onLoaded, and show displays
 * the ad only when the current one is ready. Closing an ad requests the next one at once, while
 * load or show failures go through onError, which schedules another load on the main thread with a
 * growing delay.
 */
package com.velvabex.gromoreadapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.ad.base.BaseInterstitialAd;

public class GroMoreInterstitialAd extends BaseInterstitialAd implements GMInterstitialAdLoadCallback, GMInterstitialAdListener {

    private Activity activity;
    /**
     * Milliseconds to wait before the next reload after an error; it grows by 5000 with each
     * failure and returns to 10000 on a successful load.
     */
    private long retryDelay = 10000;
    private GMInterstitialAd interstitialAd;

    @Override
    public void init(String adId) {
        mAdId = adId;
    }

    public void start(Activity gameActivity, String adId) {
        init(adId);
        activity = gameActivity;
        loadAd();
    }

    private void loadAd(){
        // A new ad object replaces the previous one on every load, so show, isReady and the eCPM
        // read always refer to the latest request.
        interstitialAd = new GMInterstitialAd(activity, mAdId);
        GMAdSlotInterstitial adSlot = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .build();
        interstitialAd.loadAd(adSlot, this);
    }

    @Override
    protected void onError(int code, String message) {
        super.onError(code, message);
        KLog.d("GroMore", "InterstitialAd on error %d %s", code, message);
        // Every code except 40006 schedules a reload: the first failure waits 10 s, the second 15
        // s, the third 20 s, and so on until a load succeeds.
        if (code != 40006) {
            new Handler(Looper.getMainLooper()).postDelayed(this::loadAd, retryDelay);
            retryDelay += 5000;
        }
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onInterstitialAdClick() {
        onClicked();
    }

    @Override
    public void onInterstitialClosed() {
        onClosed();
        // 加载下一条广告
        loadAd();
    }

    @Override
    public void onInterstitialLoad() {
        retryDelay = 10000;
        onLoaded();
    }

    @Override
    public void onInterstitialLoadFail(@NonNull AdError adError) {
        onError(adError.code, adError.message);
    }

    @Override
    public void onInterstitialShow() {
        // The pre-eCPM string is parsed as a float, negatives are clamped to 0 and the fraction is
        // truncated, so "12.8" gives 12.
        mEcpm = (int) Math.max(0f, Float.parseFloat(interstitialAd.getShowEcpm().getPreEcpm()));
        onShown();
    }

    @Override
    public void onInterstitialShowFail(@NonNull AdError adError) {
        onError(adError.code, adError.message);
    }

    @Override
    public void show() {
        // If the ad is not ready the call does nothing, and the display listener is attached only
        // when an ad is actually shown.
        if (interstitialAd.isReady()) {
            interstitialAd.setAdInterstitialListener(this);
            interstitialAd.showAd(activity);
        }
    }
}
