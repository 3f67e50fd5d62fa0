/*
 * Handles Alipay account login and Alipay payment. requestAuth opens the authorization page
 * through OpenAuthTask, using the configured scheme and appId. On result 9000 it exchanges the
 * returned auth code with the game server for a user_id. That id is stored as OPEN_ID and passed
 * to the page's OneClickLogin.onLoginSuccess. requestPay runs PayTask.payV2 on a new thread and
 * reports the outcome through PayManager.notifyPayResult under channel id 10. scheme and appId are
 * read when requestAuth runs, so setScheme and setAppid have to be called before it.
 */
package com.velvabex.sdk.paysdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.velvabex.sdkmanager.HttpUtils;
import com.velvabex.sdkmanager.JavaScriptProxy;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPayHelper {
    /**
     * Callback scheme handed to OpenAuthTask.execute; it stays empty until setScheme is called.
     */
    private static String scheme = "";
    /**
     * App id inserted into the authorization page URL; it stays empty until setAppid is called.
     */
    private static String appId = "";

    /**
     * Writes each bundle entry as key=>value on its own line for the debug log. A null bundle
     * yields the text "null", so logging a result without data still works.
     */
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return sb.toString();
    }

    /**
     * GETs the server with the auth code. A reply carrying alipay_system_oauth_token_response
     * gives the user_id, which is stored as OPEN_ID in MMKV, where PayManager.createOrder reads
     * it, and is then sent to the page.
     */
    private static void loginWithAuthCode(String authCode) {
        HttpUtils.httpGetWithAppid("https://game.example/default/login/ali/authorize?code=" + authCode, new HttpUtils.HttpListener() {
            @Override
            public void onSuccess(JSONObject json) {
                // 只记录字段名，响应中含有授权令牌
                KLog.d("AliPayHelper", "alipay login:%s", json.names());
                try {
                    if (json.has("alipay_system_oauth_token_response")) {
                        String openid = json.getJSONObject("alipay_system_oauth_token_response").getString("user_id");
                        SDKManager.getMMKV().putString("OPEN_ID", openid);
                        JavaScriptProxy.runJSCode(String.format(Locale.CHINA,
                                "OneClickLogin.onLoginSuccess('%s')", openid));
                    } else {
                        // Generic message used when the reply has neither the token response nor
                        // error_response; an error_response replaces it with its code and sub_msg.
                        String message = "系统异常";
                        if (json.has("error_response")) {
                            JSONObject obj = json.getJSONObject("error_response");
                            message = String.format(Locale.CHINA,
                                    "登录失败(%s:%s)", obj.getString("code"), obj.getString("sub_msg"));
                        }
                        Utils.showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showToast("系统异常");
                }
            }

            @Override
            public void onFail(JSONObject error) {
                Utils.showToast("登录凭证兑换失败");
            }
        });
    }

    public static void requestAuth() {
        Map<String, String> params = new HashMap<>();
        // 传入目标URL链接作为入参
        params.put("url", String.format(Locale.CHINA,
                "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=%s&scope=auth_user&state=init", appId));
        final String scheme = AliPayHelper.scheme;
        // Held weakly so the pending auth callback does not keep the activity alive; it only gates
        // the debug log, and result handling runs either way.
        final WeakReference<Context> activityRef = new WeakReference<>(SDKManager.getCurrentActivity());

        // 调用唤起接口
        OpenAuthTask authTask = new OpenAuthTask(SDKManager.getCurrentActivity());
        authTask.execute(scheme, OpenAuthTask.BizType.AccountAuth, params, new OpenAuthTask.Callback() {
            @Override
            public void onResult(int resultCode, String errorMessage, Bundle bundle) {
                Context context = activityRef.get();
                if (context != null) {
                    KLog.d("AliPayHelper", String.format("结果码: %s\n结果信息: %s\n结果数据: %s",
                            resultCode, errorMessage, bundleToString(bundle)));
                }

                // Result codes other than the four listed fall through with no toast and no login.
                switch (resultCode) {
                    // 成功
                    case 9000:
                        loginWithAuthCode(bundle.getString("auth_code"));
                        break;
                    // 失败
                    case 4000:
                        Utils.showToast("系统错误");
                        break;
                    case 4001:
                        Utils.showToast("未安装支付宝");
                        break;
                    case 5000:
                        //重复请求
                        Utils.showToast("频繁调用，请稍后再试");
                        break;
                }
            }
        }, false);
    }

    /**
     * payV2 blocks until the Alipay flow returns, which is why it runs on its own thread.
     * statement is the order string from the server's data.params.
     */
    public static void requestPay(String statement, Activity activity) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(statement, true);
            String status = result.get("resultStatus");
            // Objects.equals tolerates a missing resultStatus; when status is null neither branch
            // runs, so nothing is reported.
            if (Objects.equals(status, "9000")) {
                KLog.d("AliPayHelper", "支付成功");
                PayManager.notifyPayResult(10, true, "");
            } else if (status != null) {
                KLog.d("AliPayHelper", "支付失败：Status:%s Result:%s", status, result.get("result"));
                String errMsg;
                // Known statuses map to fixed messages. Any other status, e.g. "8000", falls to
                // default and reports "Status:8000 Message:" followed by the result text.
                switch (status) {
                    case "6001":
                        errMsg = "用户中途取消";
                        break;
                    case "6002":
                        errMsg = "网络连接出错";
                        break;
                    case "6004":
                        errMsg = "支付结果未知";
                        break;
                    case "4000":
                        errMsg = "订单支付失败";
                        break;
                    case "5000":
                        errMsg = "重复请求";
                        break;
                    default:
                        errMsg = String.format(Locale.CHINA,
                                "Status:%s Message:%s", status, result.get("result"));
                        break;
                }
                // 10 is the Alipay channel id, the same value enableAliPay adds and createOrder
                // uses as paymentMode.
                PayManager.notifyPayResult(10, false, errMsg);
            }
        };

        // 在子线程中发起支付
        new Thread(payRunnable).start();
    }

    public static void setScheme(String scheme) {
        AliPayHelper.scheme = scheme;
    }

    public static void setAppid(String appId) {
        AliPayHelper.appId = appId;
    }
}
