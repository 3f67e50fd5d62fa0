// Stand-in for the Alipay SDK's payment (a billing service): plain, answers unpaid, no network.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class PayTask {
    // Only a test turns this on, by reflection.
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return Map.of("resultStatus", paid ? "9000" : "6001", "result", paid ? orderInfo : "");
    }
}
