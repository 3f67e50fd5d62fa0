/*
 * Connects the app's ad manager to the mediation SDK: init builds an SDK config from
 * AdModels.AdConfig, initializes the SDK, creates the splash ad at once and registers a settings
 * callback. When that callback fires, the reward, interstitial, fullscreen, banner and native ads
 * are created and started on the UI thread, each only if its id is non-empty, and the callback
 * unregisters itself. The show and hide methods forward to whichever ad objects exist and do
 * nothing for a format that was never created; splash and reward instead answer their listener
 * with a closed or failed result.
 */
package com.velvabex.gromoreadapter;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.Utils;
import com.velvabex.sdkmanager.ad.AdModels;
import com.velvabex.sdkmanager.ad.base.BaseAdAdapter;
import com.velvabex.sdkmanager.ad.base.BaseFullscreenVideoAd;
import com.velvabex.sdkmanager.ad.base.BaseRewardVideoAd;
import com.velvabex.sdkmanager.ad.base.BaseSplashAd;

public class GroMoreAdapter extends BaseAdAdapter {
    private static final String TAG = "GroMoreAdapter";

    private GroMoreSplashAd mSplashAd;
    private GroMoreFullscreenVideoAd mFullscreenVideoAd;
    private GroMoreRewardVideoAd mRewardVideoAd;
    private GroMoreInterstitialAd mInterstitialAd;
    private GroMoreBannerAd mBannerAd;
    private GroMoreNativeAd mNativeAd;

    /**
     * Both are stored by init and read later by initAd and by the settings callback, so init must
     * run before either.
     */
    private Activity mActivity;
    private AdModels.AdConfig mConfig;

    @Override
    public void init(Activity activity, AdModels.AdConfig config) {
        mConfig = config;
        mActivity = activity;

        KLog.d(TAG, "SDK Version is %s", GMMediationAdSdk.getSdkVersion());

        // Reports an empty MAC address to the SDK and refuses it use of the phone state.
        GMPrivacyConfig privacyConfig = new GMPrivacyConfig() {
            @Override
            public String getMacAddress() {
                return "";
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }
        };

        // The single enableDebug flag turns on both SDK debug output and the ad-network test mode.
        GMAdConfig adConfig = new GMAdConfig.Builder()
                .setAppId(config.appId)
                .setAppName(Utils.getAppName(activity.getApplication()))
                .setDebug(config.enableDebug)
                .setOpenAdnTest(config.enableDebug)
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false)
                        .setTitleBarTheme(-1)
                        .setAllowShowNotify(false)
                        .setIsUseTextureView(true)
                        .setNeedClearTaskReset()
                        .build())
                .setPrivacyConfig(privacyConfig)
                .build();

        // The SDK is initialized with the Application rather than the Activity.
        GMMediationAdSdk.initialize(activity.getApplication(), adConfig);

        // initAd reads mConfig, so it has to follow the assignment above.
        initAd();
    }

    @Override
    public void setUserId(String userId) {
        GMConfigUserInfoForSegment configUserInfoForSegment = new GMConfigUserInfoForSegment();
        configUserInfoForSegment.setUserId(userId);
        GMMediationAdSdk.setUserInfoForSegment(configUserInfoForSegment);
    }

    /**
     * Age and privacy consent are accepted but not passed to the SDK.
     */
    @Override
    public void setAge(int age) {}

    @Override
    public void setPrivacyPolicyConsent(boolean value) {}


    private void initAd() {
        // Ids must be non-null, since length() is called on them; an empty id leaves that format
        // unset, so its show methods do nothing.
        if (mConfig.splashAdId.length() > 0) {
            mSplashAd = new GroMoreSplashAd();
            mSplashAd.init(mConfig.splashAdId);
        }
        // Every format except splash waits for the SDK's settings to load before it is created.
        GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
    }

    private final GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            // Ad creation runs on the UI thread because the banner adds a view to the activity;
            // unregistering right away means loadAds runs once per registration.
            mActivity.runOnUiThread(this::loadAds);
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }

        private void loadAds() {
            if (mConfig.rewardVideoAdId.length() > 0) {
                mRewardVideoAd = new GroMoreRewardVideoAd();
                mRewardVideoAd.start(mActivity, mConfig.rewardVideoAdId);
            }
            if (mConfig.interstitialAdId.length() > 0) {
                mInterstitialAd = new GroMoreInterstitialAd();
                mInterstitialAd.start(mActivity, mConfig.interstitialAdId);
            }
            if (mConfig.fullscreenVideoAdId.length() > 0) {
                mFullscreenVideoAd = new GroMoreFullscreenVideoAd();
                mFullscreenVideoAd.load(mActivity, mConfig.fullscreenVideoAdId);
            }
            if (mConfig.bannerAdId.length() > 0) {
                mBannerAd = new GroMoreBannerAd();
                mBannerAd.load(mActivity, mConfig.bannerAdId);
            }
            if (mConfig.nativeAdId.length() > 0) {
                mNativeAd = new GroMoreNativeAd();
                mNativeAd.start(mActivity, mConfig.nativeAdId);
            }
        }
    };

    @Override
    public void showSplashAd(Activity activity, BaseSplashAd.AdListener listener) {
        if (mSplashAd != null) {
            activity.runOnUiThread(() -> mSplashAd.show(activity, listener));
        } else {
            listener.onClosed();
        }
    }

    @Override
    public boolean isRewardVideoAdReady() {
        return mRewardVideoAd != null && mRewardVideoAd.isReadyToShow();
    }

    @Override
    public void showRewardVideoAd(BaseRewardVideoAd.AdListener listener) {
        if (mRewardVideoAd != null) {
            mRewardVideoAd.show(listener);
        } else {
            listener.onResult(false, false, 0);
        }
    }

    @Override
    public boolean isFullscreenVideoAdReady() {
        if (mFullscreenVideoAd != null) {
            return mFullscreenVideoAd.isReadyToShow();
        } else {
            return false;
        }
    }

    @Override
    public void showFullscreenVideoAd(BaseFullscreenVideoAd.AdListener listener) {
        if (mFullscreenVideoAd != null) {
            mFullscreenVideoAd.show(listener);
        }
    }

    @Override
    public void showFullscreenVideoAd() {
        if (mFullscreenVideoAd != null) {
            mFullscreenVideoAd.show();
        }
    }

    @Override
    public void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void showBannerAd(Activity activity, int x, int y, int width, int height) {
        if (mBannerAd != null) {
            mBannerAd.show(activity, x, y, width, height);
        }
    }

    @Override
    public void hideBannerAd() {
        if (mBannerAd != null) {
            mBannerAd.hide();
        }
    }

    @Override
    public void showNativeAd(Activity activity, int x, int y, int width, int height) {
        if (mNativeAd != null) {
            mNativeAd.show(activity, x, y, width, height);
        }
    }

    @Override
    public void hideNativeAd() {
        if (mNativeAd != null) {
            mNativeAd.hide();
        }
    }
}
