// Stand-in for the Umeng analytics SDK's event agent (an analytics service): plain, keeps what it is given, no network.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();
    public static String userId;
    public static PageMode pageMode;
    public static boolean killed;

    public static void onProfileSignIn(String id) {
        userId = id;
        Log.d("MobclickAgent", "signIn " + id);
    }

    public static void onKillProcess(Context context) {
        killed = true;
        Log.d("MobclickAgent", "killProcess");
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        events.add(new AbstractMap.SimpleEntry<>(eventId, new HashMap<>(params)));
        Log.d("MobclickAgent", "event " + eventId + " " + params);
    }
}
