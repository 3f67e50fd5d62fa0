/*
 * The contract one ad network implements for the game: init with the config, then the user and
 * consent settings, then a show call for each ad kind. Splash, reward and fullscreen shows take
 * listeners for the outcome. Banner and native shows take a position and size in the given
 * activity and have matching hide calls. The two ready checks say whether a reward or fullscreen
 * ad can show now.
 */
package com.velvabex.sdkmanager.ad.base;

import android.app.Activity;

import com.velvabex.sdkmanager.ad.AdModels;

public abstract class BaseAdAdapter {
    public abstract void init(Activity activity, AdModels.AdConfig config);

    public abstract void setUserId(String userId);

    public abstract void setAge(int age);

    public abstract void setPrivacyPolicyConsent(boolean value);

    public abstract void showSplashAd(Activity activity, BaseSplashAd.AdListener listener);

    public abstract boolean isRewardVideoAdReady();

    public abstract void showRewardVideoAd(BaseRewardVideoAd.AdListener listener);

    public abstract boolean isFullscreenVideoAdReady();

    public abstract void showFullscreenVideoAd(BaseFullscreenVideoAd.AdListener listener);

    public abstract void showFullscreenVideoAd();

    public abstract void showInterstitialAd();

    public abstract void showBannerAd(Activity activity, int x, int y, int width, int height);

    public abstract void hideBannerAd();

    public abstract void showNativeAd(Activity activity, int x, int y, int width, int height);

    public abstract void hideNativeAd();
}
