/*
 * Plain holder for ad settings: app id, a debug flag and one unit id per ad kind, each defaulting
 * to "".
 */
package com.velvabex.sdkmanager.ad;

public class AdModels {
    public static class AdConfig {
        public String appId;
        public boolean enableDebug;
        public String splashAdId = "";
        public String rewardVideoAdId = "";
        public String interstitialAdId = "";
        public String fullscreenVideoAdId = "";
        public String bannerAdId = "";
        public String nativeAdId = "";
    }
}
