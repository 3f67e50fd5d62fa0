// Stand-in for the Ocean Engine ad-tracking SDK (an ad-tracking service): plain, keeps its settings, no network.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    public static InitConfig config;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        Log.d("AppLog", "init appId:" + initConfig.appId + " channel:" + initConfig.channel);
    }
}
