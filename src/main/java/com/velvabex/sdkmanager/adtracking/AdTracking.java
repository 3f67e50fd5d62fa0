/*
 * Builds a JSON body from the event type, its param and the stored OPEN_ID and posts it through
 * HttpUtils.httpPostWithAppid. The reply's code field goes to the callback, or -1 when the reply
 * has no such field.
 */
package com.velvabex.sdkmanager.adtracking;

import com.velvabex.sdkmanager.HttpUtils;
import com.velvabex.sdkmanager.SDKManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports tracking events to the game server; the callback gets the answer's code, or -1 when the
 * request fails.
 */
public class AdTracking {
    public interface Callback {
        void onResult(int result);
    }

    public static void reportToServer(int type, Callback callback) {
        // The short form sends an empty param.
        reportToServer(type, "", callback);
    }

    public static void reportToServer(int type, String param, Callback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("type", type);
            body.put("param", param);
            // Before any login OPEN_ID is absent, so an empty openid is sent.
            body.put("openid", SDKManager.getMMKV().getString("OPEN_ID", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.httpPostWithAppid("https://game.example/default/tracking/report", body, new HttpUtils.HttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                callback.onResult(response.optInt("code", -1));
            }

            @Override
            public void onFail(JSONObject error) {
                callback.onResult(-1);
            }
        });
    }
}
