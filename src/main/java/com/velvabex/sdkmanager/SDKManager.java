package com.velvabex.sdkmanager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tencent.mmkv.MMKV;

/**
 * The library's start and shared state: the game calls init once with its activity, and every
 * module then reads the activities and the key-value store from here.
 */
public class SDKManager {
    private static final String TAG = "SDKManager";
    private static Activity gameActivity;
    private static Activity currentActivity;

    public interface Callback {
        void onResult();
    }

    /**
     * Keeps the game activity, follows the resumed activity, initialises the store with APPID and
     * CHANNEL_VALUE, and starts the HTTP queue.
     */
    public static void init(Activity activity, String appId, String channel) {
        gameActivity = activity;
        currentActivity = activity;
        Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = gameActivity;
                }
            }
        });
        MMKV.initialize(application);
        getMMKV().putString("APPID", appId);
        getMMKV().putString("CHANNEL_VALUE", channel);
        HttpUtils.init(application);
        KLog.d(TAG, "init appid:%s channel:%s", appId, channel);
    }

    public static Activity getGameActivity() {
        return gameActivity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static MMKV getMMKV() {
        return MMKV.defaultMMKV();
    }

    /**
     * The logged-in OPEN_ID, or "" before any login.
     */
    public static String getUserId() {
        return getMMKV().getString("OPEN_ID", "");
    }
}
