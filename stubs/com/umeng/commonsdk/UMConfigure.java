// Stand-in for the Umeng analytics SDK's setup (an analytics service): plain, keeps what it is given, no network.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean logEnabled;
    public static boolean inited;
    public static String appKey;
    public static String channel;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        Log.d("UMConfigure", "preInit key:" + key + " channel:" + channelName);
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        inited = true;
        Log.d("UMConfigure", "init key:" + key + " channel:" + channelName + " deviceType:" + deviceType);
    }
}
