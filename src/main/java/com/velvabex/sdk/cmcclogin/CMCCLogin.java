/*
 * Runs one-tap login with the carrier's phone number through GenAuthnHelper. init must be called
 * first, because it sets authHelper, which login and getNetworkOperator use, and it sets the
 * activity used to host the dialog. The app ID and key from the setters are sent with every SDK
 * call. login first checks with getPhoneInfo. On success it shows a custom dialog that hosts the
 * SDK's auth page, and loginAuth returns a token. getPhoneNumber posts that token to the backend,
 * stores the returned openid, tells the JavaScript side, and then closes the dialog; failures only
 * show a toast.
 */
package com.velvabex.sdk.cmcclogin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;
import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.velvabex.sdkmanager.HttpUtils;
import com.velvabex.sdkmanager.JavaScriptProxy;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.Utils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CMCCLogin {
    private static final String TAG = "CMCCLogin";
    /**
     * Stays null until init runs, so calling login or getNetworkOperator before init fails on this
     * field.
     */
    private static GenAuthnHelper authHelper;
    private static String appId = "";
    private static String appKey = "";
    /**
     * Set by init; login falls back to the game activity when it is still null.
     */
    private static Activity activity = null;

    public static void setAppId(String appid) {
        appId = appid;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getNetworkOperator() {
        return getNetworkOperator(SDKManager.getCurrentActivity());
    }

    /**
     * Parses the "operatortype" string from getNetworkType as an int. 1, 2 and 3 choose one of
     * three operator labels, and any other number keeps the unknown label, e.g. "2" gives the
     * second label. A missing key is caught and also keeps the unknown label.
     */
    public static String getNetworkOperator(Activity activity) {
        JSONObject netObj = authHelper.getNetworkType(activity);
        String operator = "未知";
        try {
            switch (Integer.parseInt(netObj.getString("operatortype"))) {
                case 1:
                    operator = "中国移动";
                    break;
                case 2:
                    operator = "中国联通";
                    break;
                case 3:
                    operator = "中国电信";
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return operator;
    }

    private static void getPhoneNumber(String token, SDKManager.Callback callback) {
        KLog.d(TAG, "get phone number with token: %s", token);
        JSONObject postData = new JSONObject();
        try {
            postData.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.httpPostWithAppid("https://login-api.example/default/mobile/getPhoneNumber", postData, new HttpUtils.HttpListener() {
            @Override
            public void onFail(JSONObject json) {
                // A failed request shows a toast as a refused one does; callback is not run, so the
                // auth dialog stays open for another try or its close button.
                KLog.d(TAG, "on fail : %s", json.toString());
                Utils.showToast(String.format(Locale.CHINA, "登录失败(%s)", json.optString("errMsg")));
            }

            @Override
            public void onSuccess(JSONObject json) {
                KLog.d(TAG, "onSuccess: %s", json.toString());
                try {
                    int code = json.getInt("code");
                    // A non-zero code is thrown so the catch below shows it as "code:msg", e.g.
                    // code 5 with msg "x" gives "登录失败(5:x)". A missing data or openid field lands
                    // in the same catch.
                    if (code != 0) {
                        throw new Exception(String.format(Locale.CHINA, "%d:%s", code, json.getString("msg")));
                    }
                    String openId = json.getJSONObject("data").getString("openid");
                    // The openid is saved under OPEN_ID before the JavaScript side is told.
                    SDKManager.getMMKV().putString("OPEN_ID", openId);
                    // The openid is passed to OneClickLogin.onLoginSuccess as a single-quoted
                    // string argument.
                    JavaScriptProxy.runJSCode(String.format(Locale.CHINA, "OneClickLogin.onLoginSuccess('%s')", openId));
                    // Only a full success reaches this call, which closes the dialog and the auth
                    // page.
                    callback.onResult();
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.d(TAG, e.getMessage());
                    Utils.showToast(String.format(Locale.CHINA, "登录失败(%s)", e.getMessage()));
                }
            }
        });
    }

    public static void init(Activity activity) {
        authHelper = GenAuthnHelper.getInstance(activity);
        CMCCLogin.activity = activity;
    }

    public static void login() {
        authHelper.getPhoneInfo(appId, appKey, new GenTokenListener() {
            @Override
            public void onGetTokenComplete(int ret, JSONObject obj) {
                Log.d(TAG, String.format(Locale.CHINA, "getPhoneInfo: %d %s", ret, obj.toString()));
                try {
                    int resultCode = obj.getInt("resultCode");
                    // Only 103000 leads on to the dialog; any other code shows a toast with that
                    // code and stops.
                    if (resultCode != 103000) {
                        Utils.showToast(String.format(Locale.CHINA, "服务异常(%d)，无法使用", resultCode));
                    } else {
                        if (activity == null) {
                            activity = SDKManager.getGameActivity();
                        }
                        String operatorType = obj.getString("operatorType");
                        // runOnUiThread posts the dialog creation to the activity's UI thread,
                        // because Android views must be built there.
                        activity.runOnUiThread(() -> showAuthDialog(operatorType));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            private void showAuthDialog(String operator) {
                Dialog authDialog = new Dialog(activity);
                authDialog.setContentView(R.layout.dialog_auth);
                // The dialog cannot be cancelled, and the SDK's back-press listener does nothing.
                // Only btn_close or a successful login closes it.
                authDialog.setCancelable(false);
                authDialog.setCanceledOnTouchOutside(false);
                authDialog.show();
                authDialog.findViewById(R.id.btn_close).setOnClickListener(view -> {
                    authDialog.dismiss();
                    authHelper.quitAuthActivity();
                });
                ((TextView) authDialog.findViewById(R.id.tv_title)).setText(String.format(Locale.CHINA, "中国%s认证", operator));
                // The SDK auth page is drawn into the dialog's content_view, with the login
                // button, phone number and privacy text placed by fixed offsets. Both agreement
                // links use the same URL.
                authHelper.setAuthThemeConfig(new GenAuthThemeConfig.Builder()
                        .setAuthContentView(authDialog.findViewById(R.id.content_view)).setAuthPageWindowMode(360, 360).setWindowBottom(0)
                        .setLogBtnText("一键登录本机号", Color.BLACK, 20, false)
                        .setLogBtnImgPath("cmcc_login_button").setLogBtn(300, 60).setLogBtnOffsetY(200)
                        .setNumberSize(40, true).setNumFieldOffsetY(120).setNumberColor(Color.BLACK)
                        .setCheckTipText("阅读并同意底部相关协议才可登录")
                        .setPrivacyAlertView(true).setPrivacyOffsetY(310).setPrivacyMargin(20, 20)
                        .setCheckBoxImgPath("qmui_icon_checkbox_checked", "qmui_icon_checkbox_normal", 20, 20)
                        .setPrivacyAlignment(String.format(Locale.CHINA, "同意%s、用户协议和隐私政策", "$$运营商条款$$"),
                                "用户协议", "https://agreements.example/EXTRAFILE/yhxy.html", "隐私政策", "https://agreements.example/EXTRAFILE/yhxy.html", "", "", "", "")
                        .setPrivacyText(12, 0xff666666, 0xff0085d0, false, true).setBackButton(false).setGenBackPressedListener(() -> {
                        }).build());
                // A response without a "token" key is logged through the JSONException catch, and
                // the dialog stays open.
                authHelper.loginAuth(appId, appKey, new GenTokenListener() {
                    @Override
                    public void onGetTokenComplete(int ret, JSONObject jsonObject) {
                        Log.d(TAG, String.format(Locale.CHINA, "loginAuth: %d %s", ret, jsonObject.toString()));
                        try {
                            String token = jsonObject.getString("token");
                            getPhoneNumber(token, new SDKManager.Callback() {
                                @Override
                                public void onResult() {
                                    authDialog.dismiss();
                                    authHelper.quitAuthActivity();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 95279527);
            }
        }, 1111);
    }

}
