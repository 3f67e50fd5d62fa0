/*
 * Loads and shows a full-screen video ad. load stores the activity and starts a request; each
 * request builds a new GMFullVideoAd with the current screen orientation and SDKManager's user id.
 * show acts only when the ad is ready and registers this object as the SDK listener; an optional
 * AdListener gets one result when the ad shows or fails to show. Closing clears that listener and
 * requests the next ad, and failures retry with a delay growing from 10 seconds by 5 per failure,
 * except for error code 40006.
 */
package com.velvabex.gromoreadapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.base.BaseFullscreenVideoAd;

public class GroMoreFullscreenVideoAd extends BaseFullscreenVideoAd
        implements GMFullVideoAdLoadCallback, GMFullVideoAdListener {

    private GMFullVideoAd fullVideoAd;
    private Activity activity;
    /**
     * Retry delay in milliseconds.
     */
    private long retryDelay = 10 * 1000;

    @Override
    public void init(String adId) {
        mAdId = adId;
    }

    public void load(Activity activity, String adId) {
        init(adId);
        this.activity = activity;
        requestAd();
    }

    private void requestAd() {
        // Dropping the listener here keeps a caller of an earlier show from getting results for
        // the new ad.
        mListener = null;
        fullVideoAd = new GMFullVideoAd(activity, mAdId);

        // Orientation is read at request time, so a rotation after loading keeps the earlier
        // orientation for that ad.
        boolean isScreenPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        GMAdSlotFullVideo adSlotFullVideo = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(SDKManager.getUserId())
                .setOrientation(isScreenPortrait ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE)
                .build();

        fullVideoAd.loadAd(adSlotFullVideo, this);
    }

    @Override
    public void show(AdListener listener) {
        // load must run first; isReadyToShow reads fullVideoAd without a null check.
        if (isReadyToShow()) {
            mListener = listener;
            // The SDK listener is set only when showing, so show callbacks reach this object only
            // after a show.
            fullVideoAd.setFullVideoAdListener(this);
            fullVideoAd.showFullAd(activity);
        }
    }

    @Override
    public void show() {
        if (isReadyToShow()) {
            fullVideoAd.setFullVideoAdListener(this);
            fullVideoAd.showFullAd(activity);
        }
    }

    @Override
    protected void onError(int code, String message) {
        super.onError(code, message);
        KLog.d("GroMore", "FullscreenVideoAd on error %d %s", code, message);
        // Consecutive failures retry after 10 s, 15 s, 20 s and so on.
        if (code != 40006) {
            new Handler(Looper.getMainLooper()).postDelayed(this::requestAd, retryDelay);
            retryDelay += 5000;
        }
    }

    @Override
    public void onFullVideoAdLoad() {
        retryDelay = 10 * 1000;
        onLoaded();
    }

    @Override
    public void onFullVideoCached() {

    }

    @Override
    public void onFullVideoLoadFail(@NonNull AdError adError) {
        onError(adError.code, adError.message);
    }

    @Override
    public boolean isReadyToShow() {
        return fullVideoAd.isReady();
    }

    @Override
    public void onFullVideoAdShow() {
        // Negatives become 0 and fractions are cut, so "3.9" gives 3; non-numeric text throws
        // NumberFormatException.
        mEcpm = (int) Math.max(0, Float.parseFloat(fullVideoAd.getShowEcpm().getPreEcpm()));
        onShown();
        if (mListener != null) {
            mListener.onResult(true, mEcpm);
        }
    }

    @Override
    public void onFullVideoAdShowFail(@NonNull AdError adError) {
        onError(adError.code, adError.message);
        if (mListener != null) {
            // The value passed here is whatever mEcpm holds from an earlier show.
            mListener.onResult(false, mEcpm);
        }
    }

    @Override
    public void onFullVideoAdClick() {
        onClicked();
    }

    @Override
    public void onFullVideoAdClosed() {
        onClosed();
        mListener = null;
        requestAd();
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError() {
        // Reported as code -1, which is not 40006, so a video error schedules a reload.
        onError(-1, "onVideoError");
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onRewardVerify(@NonNull RewardItem rewardItem) {

    }
}
