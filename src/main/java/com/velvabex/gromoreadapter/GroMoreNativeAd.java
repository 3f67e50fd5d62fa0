/*
 * Loads one native express ad at a time and shows it in a full-screen FrameLayout overlay added to
 * the game activity, anchored bottom-center. start creates the hidden overlay and begins loading,
 * and a successful load records the eCPM, renders the ad and keeps its express view. show stores
 * the requested offsets and size and places the view on the UI thread. If the overlay is already
 * visible when a later ad finishes rendering, that ad is shown with the stored geometry. hide
 * clears the overlay and starts the next load, while errors schedule reloads with a growing delay.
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
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.Utils;
import com.velvabex.sdkmanager.ad.base.BaseNativeAd;

import java.util.List;

public class GroMoreNativeAd extends BaseNativeAd implements GMNativeAdLoadCallback, GMNativeAdListener {
    private Activity activity;
    private ViewGroup container;
    /**
     * View of the most recently rendered ad; it stays null until a load succeeds and is cleared
     * again by hideAndReset.
     */
    private View expressView;
    /**
     * Set to true when a request starts and back to false when a non-empty result arrives;
     * hideAndReset checks it to avoid starting a second request.
     */
    private boolean loading = false;
    private GMUnifiedNativeAd unifiedNativeAd;
    private long retryDelay = 10000;
    /**
     * Last geometry passed to show, kept so that a newly rendered ad can reuse it; a width or
     * height of 0 means wrap content.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private int width = 0;
    private int height = 0;

    @Override
    public void init(String adId) {
        mAdId = adId;
    }

    public void start(Activity gameActivity, String adId) {
        init(adId);
        activity = gameActivity;
        container = new FrameLayout(gameActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(params);
        gameActivity.addContentView(container, params);
        // The overlay starts gone, and its visibility also records whether the caller currently
        // wants the ad shown.
        container.setVisibility(View.GONE);
        loadAd();
    }

    @Override
    public void onAdClick() {
        onClicked();
    }

    @Override
    public void onAdLoaded(@NonNull List<GMNativeAd> list) {
        // An empty list is ignored: nothing is reported and the loading flag stays set.
        if (list.size() > 0) {
            onLoaded();
            retryDelay = 10000;
            loading = false;
            // Only the first ad is used, matching the request count of 1; its eCPM string is
            // clamped at 0 and truncated, so "7.9" becomes 7.
            mEcpm = (int) Math.max(0f, Float.parseFloat(list.get(0).getShowEcpm().getPreEcpm()));
            renderAd(list.get(0));
        }
    }

    @Override
    public void onAdLoadedFail(@NonNull AdError adError) {
        onError(adError.code, adError.message);
    }

    @Override
    public void onAdShow() {
        onShown();
    }

    private void renderAd(GMNativeAd gmNativeAd) {
        // 设置广告的dislike点击回调
        if (gmNativeAd.hasDislike()) {
            gmNativeAd.setDislikeCallback(activity, new GMDislikeCallback() {
                @Override
                public void onSelected(int positionId, String s) {
                    KLog.d("GroMore", "点击不喜欢按钮 %d %s", positionId, s);
                }

                @Override
                public void onShow() {

                }

                @Override
                public void onCancel() {
                    KLog.d("GroMore", "点击不喜欢按钮 取消");
                }

                @Override
                public void onRefuse() {

                }
            });
        }
        gmNativeAd.setNativeAdListener(this);
        gmNativeAd.render();
        expressView = gmNativeAd.getExpressView();
        // A visible overlay means show was called before this ad was ready, or a previous ad is on
        // screen, so the new view is placed at once.
        if (container.getVisibility() == View.VISIBLE) {
            show(activity, offsetX, offsetY, width, height);
        }
    }

    @Override
    public void show(Activity activity, int offsetX, int offsetY, int width, int height) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
        // View changes are posted to the UI thread because show may be called from the game
        // thread; the activity stored by start is used, not the argument.
        this.activity.runOnUiThread(this::showAdView);
    }

    private void showAdView() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            // A view that is already on screen is left in place, so repeated show calls do not
            // rebuild the layout; with no ad yet, the overlay is just made visible.
            if (expressView != null && !expressView.isShown()) {
                int w = width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width;
                int h = height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                container.removeAllViews();
                container.addView(expressView, params);
                expressView.setTranslationX(offsetX);
                // Translation Y is negated so that a positive offsetY lifts the ad up from the
                // bottom edge; for example, offsetY 50 moves it 50 px up.
                expressView.setTranslationY(-offsetY);
            }
        }
    }

    @Override
    public void hide() {
        // Hiding an overlay that is not visible does nothing and does not trigger a reload.
        if (container != null && container.getVisibility() == View.VISIBLE) {
            activity.runOnUiThread(this::hideAndReset);
        }
    }

    private void hideAndReset() {
        container.setVisibility(View.GONE);
        container.removeAllViews();
        expressView = null;
        // The dropped view is replaced by a fresh request unless one is already in flight.
        if (!loading) loadAd();
    }

    @Override
    protected void onError(int code, String message) {
        super.onError(code, message);
        KLog.d("GroMore", "NativeAd on error %d %s", code, message);
        // Code 40006 stops retrying; any other code reloads after 10 s, then 15 s, then 20 s, and
        // so on until a load succeeds.
        if (code != 40006) {
            new Handler(Looper.getMainLooper()).postDelayed(this::loadAd, retryDelay);
            retryDelay += 5000;
        }
    }

    private void loadAd() {
        loading = true;
        unifiedNativeAd = new GMUnifiedNativeAd(activity, mAdId);
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(1)
                .setImageAdSize(Math.min(Utils.getScreenWidthWithDP(activity), Utils.getScreenHeightWithDP(activity)), 0)
                .setAdCount(1)
                .build();
        unifiedNativeAd.loadAd(adSlot, this);
    }

}
