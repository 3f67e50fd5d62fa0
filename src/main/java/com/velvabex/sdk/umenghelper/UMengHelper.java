/*
 * Sets up the Umeng SDK in two steps that share static state. setAppKey stores the key,
 * pre-initialises Umeng with it and the channel read from MMKV, and registers the event adapter.
 * init then stores the Application for that adapter, finishes initialisation with the stored key
 * and turns on automatic page collection.
 */
package com.velvabex.sdk.umenghelper;

import android.app.Application;
import android.content.Context;

import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.event.EventManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UMengHelper
{
    private static final String TAG = "UMengHelper";
    protected static Application APPLICATION;
    private static String APP_KEY = "";

    public static void init( Application application )
    {
        APPLICATION = application;
        UMConfigure.init( application, APP_KEY, SDKManager.getMMKV().getString("CHANNEL_VALUE", ""), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public static void onKillProcess(Context context)
    {
        MobclickAgent.onKillProcess(context);
    }

    /**
     * Call this before init, because init passes whatever APP_KEY holds at the moment it runs.
     */
    public static void setAppKey(Application application, String appKey) {
        APP_KEY = appKey;
        UMConfigure.setLogEnabled(KLog.enaleLog());
        KLog.d(TAG, "preinit with appkey:%s", appKey);
        UMConfigure.preInit(application, appKey, SDKManager.getMMKV().getString("CHANNEL_VALUE", ""));
        EventManager.addEventAdapter(new UMengEventAdapter());
    }
}
