// Stand-in for the Alipay SDK's account authorization (a sign-in service): plain, no network.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;
import java.util.UUID;

public class OpenAuthTask {
    public enum BizType { AccountAuth }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    /**
     * The activity is ignored here; the real SDK uses it to open Alipay for the user's consent.
     */
    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean showLoading) {
        String appId = Uri.parse(params.get("url")).getQueryParameter("app_id");
        Bundle bundle = new Bundle();
        boolean ok = !TextUtils.isEmpty(appId);
        if (ok) {
            bundle.putString("auth_code", UUID.randomUUID().toString().replace("-", ""));
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(ok ? 9000 : 4000, ok ? "" : "app_id is empty", bundle));
    }
}
