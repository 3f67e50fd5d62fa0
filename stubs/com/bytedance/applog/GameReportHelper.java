// Stand-in for the Ocean Engine ad-tracking SDK's game events (an ad-tracking service): plain, keeps the events, no network.
package com.bytedance.applog;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameReportHelper {
    /** Each event: its method name, then its arguments. */
    public static final List<List<Object>> events = new ArrayList<>();

    public static void onEventPurchase(String type, String transactionId, String s1, int n1, String s2, String s3,
            boolean sandbox, int n2) {
        keep(Arrays.asList("onEventPurchase", type, transactionId, s1, n1, s2, s3, sandbox, n2));
    }

    public static void b(String method, boolean sandbox) {
        keep(Arrays.asList("b", method, sandbox));
    }

    private static void keep(List<Object> event) {
        if (AppLog.config == null) {
            Log.w("GameReportHelper", "not inited, dropped " + event);
            return;
        }
        events.add(event);
        Log.d("GameReportHelper", "event " + event);
    }
}
