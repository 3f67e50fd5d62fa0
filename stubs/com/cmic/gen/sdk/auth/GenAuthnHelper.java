// Stand-in for the carrier one-click login SDK (a sign-in service): plain, operator from the SIM, no network.
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class GenAuthnHelper {
    private final Context context;
    private GenAuthThemeConfig config;
    private View page;

    private GenAuthnHelper(Context context) {
        this.context = context;
    }

    public static GenAuthnHelper getInstance(Context context) {
        return new GenAuthnHelper(context);
    }

    private static int operatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (String.valueOf(tm.getSimOperator())) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }

    public JSONObject getNetworkType(Context context) {
        return new JSONObject(Map.of("operatortype", String.valueOf(operatorType(context))));
    }

    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener, int requestCode) {
        int type = operatorType(context);
        JSONObject result;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            result = new JSONObject(Map.of("resultCode", 102203, "desc", "appId or appKey empty"));
        } else if (type == 0) {
            result = new JSONObject(Map.of("resultCode", 200010, "desc", "no known SIM"));
        } else {
            result = new JSONObject(Map.of("resultCode", 103000, "operatorType", new String[]{"移动", "联通", "电信"}[type - 1]));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetTokenComplete(requestCode, result));
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {
        this.config = config;
    }

    public void loginAuth(String appId, String appKey, GenTokenListener listener, int requestCode) {
        ViewGroup content = (ViewGroup) config.getAuthContentView();
        Button button = new Button(content.getContext());
        button.setText(config.getLogBtnText());
        button.setOnClickListener(v -> listener.onGetTokenComplete(requestCode,
                new JSONObject(Map.of("resultCode", 103000, "token", UUID.randomUUID().toString()))));
        content.addView(button);
        page = button;
    }

    public void quitAuthActivity() {
        if (page != null) {
            ((ViewGroup) page.getParent()).removeView(page);
            page = null;
        }
    }
}
