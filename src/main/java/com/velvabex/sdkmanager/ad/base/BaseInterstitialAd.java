/*
 * An interstitial ad kind whose only call beyond BaseAd's hooks is show.
 */
package com.velvabex.sdkmanager.ad.base;

public abstract class BaseInterstitialAd extends BaseAd {
    public abstract void show();
}
