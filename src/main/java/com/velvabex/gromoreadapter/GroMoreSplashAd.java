/*
 * Shows a splash ad over the game activity inside an inflated overlay that also displays the app
 * icon and name. show builds that overlay once, brings it to the front with the ad area hidden,
 * and starts a new load. The load success callback reveals the ad area and renders the ad into its
 * frame on the UI thread. Dismiss and skip hide the overlay through onClosed, and timeouts and
 * failures hide it through onError.
 */
package com.velvabex.gromoreadapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.R;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.Utils;
import com.velvabex.sdkmanager.ad.base.BaseSplashAd;

public class GroMoreSplashAd extends BaseSplashAd implements GMSplashAdLoadCallback, GMSplashAdListener {
    /**
     * Overlay root, created on the first show and reused afterwards; it is null until then, which
     * the close and error paths check.
     */
    private View container;
    private GMSplashAd splashAd;

    @Override
    public void init(String adId) {
        mAdId = adId;
    }

    @Override
    public void show(Activity activity, AdListener listener) {
        mListener = listener;
        // The overlay is added to an activity only once; later calls reuse it, even when they pass
        // a different activity.
        if (container == null) {
            container = View.inflate(activity, R.layout.splash_ad_container, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            container.setLayoutParams(params);
            activity.addContentView(container, params);
            ImageView icon = container.findViewById(R.id.app_icon);
            icon.setImageDrawable(Utils.getAppIcon());
            TextView appName = container.findViewById(R.id.app_name);
            appName.setText(Utils.getAppName(activity.getApplication()));
        }
        // 广告加载完成前先隐藏广告区域
        container.findViewById(R.id.splash_ad_layout).setVisibility(View.INVISIBLE);
        container.setVisibility(View.VISIBLE);
        container.bringToFront();

        // Each show requests a fresh ad, and the listener is set before loading so that show-time
        // callbacks reach this object.
        splashAd = new GMSplashAd(activity, mAdId);
        splashAd.setAdSplashListener(this);
        // The request times out after 3 * 1000 = 3000 ms, with preloading on and sound at full
        // volume.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(1080, 1920)
                .setSplashPreLoad(true)
                .setMuted(false)
                .setVolume(1.0f)
                .setTimeOut(3 * 1000)
                .setSplashButtonType(2)
                .setDownloadType(1)
                .build();
        splashAd.loadAd(adSlot, this);
    }

    private void showSplash() {
        container.findViewById(R.id.splash_ad_layout).setVisibility(View.VISIBLE);
        // The ad renders into the frame inside the overlay, which show must already have attached
        // to the activity.
        splashAd.showAd(container.findViewById(R.id.splash_ad_frame));
        KLog.d("test", "show splash");
    }

    @Override
    public void onAdLoadTimeout() {
        // A timeout has no SDK code, so -1 is passed.
        onError(-1, "Load AD Time out.");
    }

    @Override
    public void onSplashAdLoadSuccess() {
        onLoaded();
        // The reveal is posted to the game activity's UI thread because it changes views.
        SDKManager.getGameActivity().runOnUiThread(this::showSplash);
    }

    @Override
    public void onSplashAdLoadFail(AdError adError) {
        onError(adError.code, adError.message);
    }

    @Override
    public void onAdShow() {
        // The eCPM is read from the shown ad, clamped at 0 and truncated, so "5.5" becomes 5.
        mEcpm = (int) Math.max(0f, Float.parseFloat(splashAd.getShowEcpm().getPreEcpm()));
        onShown();
    }

    @Override
    public void onAdShowFail(AdError adError) {
        onError(adError.code, adError.message);
    }

    @Override
    public void onAdClicked() {
        onClicked();
    }

    @Override
    public void onAdDismiss() {
        onClosed();
    }

    @Override
    public void onAdSkip() {
        onClosed();
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        // The container is null only when a close arrives before any show; otherwise the overlay
        // is hidden but kept for the next show.
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onError(int code, String message) {
        super.onError(code, message);
        KLog.d("GroMore", "SplashAd on error %d %s", code, message);
        // Unlike the other formats, splash errors do not retry; the overlay is simply hidden so
        // the game stays usable. The error may come on a worker thread, so it is hidden on the UI
        // thread.
        if (container != null) {
            SDKManager.getGameActivity().runOnUiThread(() -> container.setVisibility(View.GONE));
        }
    }
}
