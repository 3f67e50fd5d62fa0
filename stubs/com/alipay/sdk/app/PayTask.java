// Stand-in for the Alipay SDK's payment (a billing service): plain, answers unpaid (4000 for an empty order), no network.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Map;

public class PayTask {
    // Only a test turns this on, by reflection.
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = TextUtils.isEmpty(orderInfo) ? "4000" : paid ? "9000" : "6001";
        return Map.of("resultStatus", status, "result", status.equals("9000") ? orderInfo : "");
    }
}
