/*
 * Adapts the SDK's rewarded video to BaseRewardVideoAd, with this object acting as both the load
 * callback and the playback listener. start stores the activity and ID and requests a video. show
 * plays the video when it is ready and otherwise answers the listener at once. Rewards verified by
 * the SDK are reported through onGotReward, and closing a video loads the next one. Load, show and
 * playback errors schedule a reload with a delay that grows until a load succeeds.
 */
package com.velvabex.gromoreadapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.base.BaseRewardVideoAd;

public class GroMoreRewardVideoAd extends BaseRewardVideoAd implements GMRewardedAdLoadCallback, GMRewardedAdListener {
    private Activity activity;
    /**
     * Delay in ms before a reload after an error; it starts at 10000, grows by 5000 per failure
     * and is reset on a successful load.
     */
    private long retryDelay = 10000;
    private GMRewardAd rewardAd;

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
        rewardAd = new GMRewardAd(activity, mAdId);
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0.f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setRewardName("金币").setRewardAmount(1).setUserID(SDKManager.getUserId())//用户id
                .setOrientation(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? Configuration.ORIENTATION_PORTRAIT: Configuration.ORIENTATION_LANDSCAPE)//期望视频的播放方向：1为竖版、2为横版
                .build();
        rewardAd.loadAd(adSlot, this);
    }

    @Override
    protected void onError(int code, String message) {
        super.onError(code, message);
        KLog.d("GroMore", "RewardVideoAd on error %d %s", code, message);
        // With repeated failures the waits run 10 s, 15 s, 20 s and so on; code 40006 gets no
        // retry.
        if (code != 40006) {
            new Handler(Looper.getMainLooper()).postDelayed(this::loadAd, retryDelay);
            retryDelay += 5000;
        }
    }

    @Override
    public void onRewardedAdClosed() {
        onClosed();
        // 加载下一条视频广告
        loadAd();
    }

    @Override
    public void onRewardClick() {
        onClicked();
    }

    @Override
    public void onRewardVerify(RewardItem rewardItem) {
        onGotReward();
    }

    @Override
    public void onRewardVideoAdLoad() {
        retryDelay = 10000;
        onLoaded();
    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onRewardVideoLoadFail(AdError adError) {
        onError(adError.code, adError.message);
    }

    @Override
    public void onRewardedAdShow() {
        // The eCPM comes from the shown ad's pre-eCPM string, clamped to 0 and truncated to an
        // int, so "3.6" gives 3.
        mEcpm = (int) Math.max(0f, Float.parseFloat(rewardAd.getShowEcpm().getPreEcpm()));
        onShownSuccess();
    }

    @Override
    public void onRewardedAdShowFail(AdError adError) {
        onError(adError.code, adError.message);
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError() {
        // Playback errors carry no SDK code, so 0 is passed, which never matches 40006 and
        // therefore always schedules a retry.
        onError(0, "onVideoError");
    }

    @Override
    public boolean isReadyToShow() {
        return rewardAd.isReady();
    }

    @Override
    public void show(AdListener listener) {
        if (isReadyToShow()) {
            // The listener is stored only on a successful show, so later callbacks reach the
            // caller that started this playback.
            mListener = listener;
            rewardAd.setRewardAdListener(this);
            rewardAd.showRewardAd(activity);
        } else {
            // When no video is ready, the caller's listener is called immediately with false,
            // false and 0, and it is not kept.
            listener.onResult(false, false, 0);
        }
    }
}
