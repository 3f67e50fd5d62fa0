// Stand-in for the GroMore mediation SDK (an ad service): plain, no real ads, no network.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class GMMediationAdSdk {
    private static boolean sInitialized;
    private static GMConfigUserInfoForSegment sUserInfo;
    private static final List<GMSettingConfigCallback> sConfigCallbacks = new ArrayList<>();

    private GMMediationAdSdk() {
    }

    /**
     * Returns a fixed string rather than the version of an SDK build.
     */
    public static String getSdkVersion() {
        return "0.0-stand-in";
    }

    /**
     * Context and config are ignored here, whereas the SDK reads its app id and settings from
     * them.
     */
    public static void initialize(Context context, GMAdConfig config) {
        sInitialized = true;
        for (GMSettingConfigCallback callback : new ArrayList<>(sConfigCallbacks)) {
            configLoadLater(callback);
        }
    }

    public static void setUserInfoForSegment(GMConfigUserInfoForSegment userInfo) {
        sUserInfo = userInfo;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        sConfigCallbacks.add(callback);
        if (sInitialized) {
            configLoadLater(callback);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        sConfigCallbacks.remove(callback);
    }

    /** The config is "fetched" later on the main looper; each registration hears configLoad once. */
    private static void configLoadLater(GMSettingConfigCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sConfigCallbacks.remove(callback)) {
                callback.configLoad();
            }
        });
    }
}
