// Stand-in for the GroMore mediation SDK (an ad service): plain, no real ads, no network.
package com.bytedance.msdk.api.v2;

public interface GMPrivacyConfig {
    String getMacAddress();

    boolean isCanUsePhoneState();
}
