/*
 * Reports activation, registration, purchase and key actions to the game's server through
 * AdTracking.reportToServer, using types 1, 2, 3 and 25. When the server answers 0, activation,
 * registration and purchase are also passed on to AppLog. reportInit has to run first: it sets
 * inited, and every other report is dropped until then. Its server reply sets up AppLog, but only
 * when the result is 0 and setAppId gave a non-empty ID. The reply then always sends a
 * registration.
 */
package com.velvabex.sdk.bytedanceadtracking;

import android.app.Application;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.adtracking.AdTracking;
import com.velvabex.sdkmanager.adtracking.AdTrackingAdapter;

public class ByteDanceAdTracking extends AdTrackingAdapter {
    private static final String TAG = "ByteDanceAdTracking";
    /**
     * Set on the first reportInit call, before the server replies, so a repeated call cannot
     * report activation twice.
     */
    private boolean inited = false;
    /** Set once AppLog is initialised, which is what lets purchases and registrations reach it. */
    private boolean oceanEngineInited = false;

    /**
     * Static, so one ID serves every instance; while it is empty, AppLog is never set up and no
     * purchase or registration reaches it.
     */
    private static String OceanEngineAppId = "";

    public static void setAppId(String appid) {
        OceanEngineAppId = appid;
    }

    private void reportInitToOceanEngine() {
        if (inited && !OceanEngineAppId.equals("")) {
            String channel = readChannel(SDKManager.getGameActivity().getApplication());
            // An APK without a channel gets a fixed default channel name instead.
            if(channel.equals("")) {
                channel = "官方";
            }
            InitConfig initConfig = new InitConfig(OceanEngineAppId, channel);
            initConfig.X(0);
            initConfig.V(true);
            initConfig.U(true);
            AppLog.init(SDKManager.getGameActivity().getApplication(), initConfig);
            oceanEngineInited = true;
            KLog.d(TAG, "上报激活：巨量引擎SDK (appid:" + OceanEngineAppId + " channel:" + channel + ")");
        }
    }

    private void reportPurchaseToOceanEngine(String transactionID, boolean isSandbox) {
        if (oceanEngineInited) {
            KLog.d(TAG, "上报付费：巨量引擎SDK");
            // Only the transaction ID and sandbox flag vary; all other purchase fields are fixed
            // values.
            GameReportHelper.onEventPurchase("AWARD", transactionID, "1", 1, "Video", "Video", isSandbox, 1);
        }
    }

    private void reportRegisterToOceanEngine(String method, boolean isSandbox) {
        if (oceanEngineInited) {
            GameReportHelper.b(method, isSandbox);
            KLog.d(TAG, "上报注册：巨量引擎SDK");
        }
    }

    @Override
    public void reportInit() {
        if (!inited) {
            inited = true;
            AdTracking.reportToServer(1, result -> {
                KLog.d(TAG, "上报激活：" + result);
                if (result == 0) {
                    reportInitToOceanEngine();
                }
                // The registration is sent whatever the activation result was, with method
                // "Android" and the sandbox flag true. It reaches AppLog only if its own server
                // reply is 0 and AppLog was set up.
                reportRegister("Android", true);
            });
        }
    }

    @Override
    public void reportPurchase(String transactionID, boolean isSandbox) {
        if (inited) {
            AdTracking.reportToServer(3, result -> {
                KLog.d(TAG, "上报付费：" + result);
                if (result == 0) {
                    reportPurchaseToOceanEngine(transactionID, isSandbox);
                }
            });
        }
    }

    @Override
    public void reportRegister(String method, boolean isSandbox) {
        if (inited) {
            AdTracking.reportToServer(2, result -> {
                KLog.d(TAG, "上报注册：" + result);
                if (result == 0) {
                    reportRegisterToOceanEngine(method, isSandbox);
                }
            });
        }
    }

    @Override
    public void reportKeyAction(String actionId) {
        if (inited) {
            // A null action ID is sent as an empty string.
            AdTracking.reportToServer(25, actionId == null ? "" : actionId,
                    result -> KLog.d(TAG, "上报关键行为：" + result));
        }
    }

    @Override
    public String readChannel(Application app) {
        return apk.channel.reader.util.ChannelReader.getChannel(app);
    }
}
