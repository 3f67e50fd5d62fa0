/*
 * Shows a banner in a FrameLayout laid over the activity content at the bottom centre. load
 * creates the container hidden and requests an ad, and the SDK callbacks drive the rest: a loaded
 * banner's view is attached on the next show, and closing removes it and requests another. Failed
 * loads retry after a delay that starts at 10 seconds, grows by 5 seconds per failure and resets
 * on success; error code 40006 stops the retry.
 */
package com.velvabex.gromoreadapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.ad.base.BaseBannerAd;

public class GroMoreBannerAd extends BaseBannerAd implements GMBannerAdListener, GMBannerAdLoadCallback {

    private GMBannerAd bannerAd;

    private Activity activity;
    private ViewGroup container;
    /**
     * Retry delay in milliseconds.
     */
    private long retryDelay = 10 * 1000;
    /**
     * True from onAdLoaded until the show that attaches the banner view.
     */
    private boolean loaded;

    @Override
    public void init(String adId) {
        mAdId = adId;
    }

    /**
     * Must run before show, which reads container without a null check.
     */
    public void load(Activity activity, String adId) {
        this.activity = activity;
        init(adId);
        container = new FrameLayout(activity);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(layoutParams);
        activity.addContentView(container, layoutParams);
        // The container stays hidden until show finds a loaded banner.
        container.setVisibility(View.INVISIBLE);

        requestAd();
    }

    private void requestAd() {
        // Each request replaces bannerAd, so only the newest banner's view is attached.
        bannerAd = new GMBannerAd(activity, mAdId);
        bannerAd.setAdBannerListener(this);

        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                .setBannerSize(2)
                .setAllowShowCloseBtn(true)
                .build();

        bannerAd.loadAd(adSlot, this);
    }

    @Override
    public void show(Activity activity, int x, int y, int width, int height) {
        // The position and size arguments are ignored; the layout params set in load decide
        // placement. A banner already attached is just made visible again.
        if (container.getChildCount() > 0) {
            container.setVisibility(View.VISIBLE);
        } else if (loaded) {
            container.addView(bannerAd.getBannerView());
            container.setVisibility(View.VISIBLE);
            // Clearing the flag keeps a later show from adding the same view a second time.
            loaded = false;
        }
    }

    @Override
    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded() {
        loaded = true;
        retryDelay = 10 * 1000;
        onLoaded();
    }

    @Override
    public void onAdFailedToLoad(@NonNull AdError adError) {
        onError(adError.code, adError.message);
    }

    @Override
    protected void onError(int code, String message) {
        super.onError(code, message);
        KLog.d("GroMore", "BannerAd on error %d %s", code, message);
        // Consecutive failures retry after 10 s, 15 s, 20 s and so on.
        if (code != 40006) {
            new Handler(Looper.getMainLooper()).postDelayed(this::requestAd, retryDelay);
            retryDelay += 5000;
        }
    }

    @Override
    public void onAdClicked() {
        onClicked();
    }

    @Override
    public void onAdShow() {
        // eCPM is parsed from text, negatives become 0 and fractions are cut, so "12.7" gives 12;
        // non-numeric text throws NumberFormatException.
        mEcpm = (int) Math.max(0, Float.parseFloat(bannerAd.getShowEcpm().getPreEcpm()));
        onShown();
    }

    @Override
    public void onAdShowFail(@NonNull AdError adError) {
        // A show failure goes through onError too, so it also schedules a new request.
        onError(adError.code, adError.message);
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdClosed() {
        onClosed();
        // Closing takes the closed banner off the screen and starts loading the next banner.
        container.removeAllViews();
        requestAd();
    }
}
