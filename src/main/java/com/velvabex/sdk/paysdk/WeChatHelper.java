/*
 * Wraps the WeChat OpenSDK for login and payment. registToWeChat stores appId, creates the shared
 * wxApi, registers the app, and registers again whenever the refresh broadcast arrives.
 * requestAuth and requestPay send through wxApi, which stays null until registToWeChat runs, so it
 * must be called first. Replies come back through WeChatEntryActivity into onResp. An auth reply
 * leads to a server exchange that stores OPEN_ID and notifies the page, and a pay reply goes to
 * PayManager.notifyPayResult as channel 2.
 */
package com.velvabex.sdk.paysdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.velvabex.sdkmanager.HttpUtils;
import com.velvabex.sdkmanager.JavaScriptProxy;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.Utils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatHelper {

    private static IWXAPI wxApi;
    private static String appId = "";

    /**
     * GETs the server with the code. A reply with openid stores it as OPEN_ID and calls
     * OneClickLogin.onLoginSuccess; otherwise errcode and errmsg are toasted. A JSONException is
     * only printed and shows no message.
     */
    private static void loginWithAuthCode(String authCode) {
        HttpUtils.httpGetWithAppid("https://game.example/default/login/authorize?code=" + authCode, new HttpUtils.HttpListener() {
            @Override
            public void onSuccess(JSONObject json) {
                KLog.d("WeChatPay", "wechat login:%s", json.toString());
                try {
                    if (json.has("openid")) {
                        String openid = json.getString("openid");
                        SDKManager.getMMKV().putString("OPEN_ID", openid);
                        JavaScriptProxy.runJSCode(String.format(Locale.CHINA,
                                "OneClickLogin.onLoginSuccess('%s')", openid));
                    } else {
                        Utils.showToast(String.format(Locale.CHINA, "Fail: %d:%s",
                                json.getInt("errcode"), json.getString("errmsg")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(JSONObject error) {
                Utils.showToast("登录凭证兑换失败");
            }
        });
    }

    public static String getAppId() {
        return appId;
    }

    public static void onReq(BaseReq req) {

    }

    /**
     * Branches on the response type. An auth response with any code other than ERR_OK is dropped
     * silently, and types other than auth and pay are ignored.
     */
    public static void onResp(BaseResp resp) {
        KLog.d("WeChatPay", "onResp:Type:%d  Code:%d Msg:%s", resp.getType(), resp.errCode, resp.errStr);
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    loginWithAuthCode(((SendAuth.Resp)resp).code);
                }
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                // Example: ERR_USER_CANCEL calls notifyPayResult(2, false, "用户取消支付"), which toasts
                // "支付失败(用户取消支付)".
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        PayManager.notifyPayResult(2, true, "");
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        PayManager.notifyPayResult(2, false, "用户取消支付");
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        PayManager.notifyPayResult(2, false,
                                String.format(Locale.CHINA, "系统错误:%s", resp.errStr));
                        break;
                    default:
                        PayManager.notifyPayResult(2, false,
                                String.format(Locale.CHINA, "Code:%d Message:%s", resp.errCode, resp.errStr));
                        break;
                }

                break;
        }
    }

    public static void registToWeChat(Activity activity, String appId) {
        WeChatHelper.appId = appId;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(activity, appId, true);

        // 将该app注册到微信
        wxApi.registerApp(WeChatHelper.appId);

        // 动态监听微信启动广播进行注册到微信
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                wxApi.registerApp(WeChatHelper.appId);
            }
        };
        IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // From API 33 the flag overload marks the receiver exported because the broadcast comes
        // from another app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
    }

    public static void requestAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_login_auth";
        wxApi.sendReq(req);
    }

    /**
     * Fields come from the server order's params object under WeChat's lowercase keys; a missing
     * key stops copying at that field, and the request is still sent.
     */
    public static void requestPay(JSONObject orderInfo) {
        PayReq req = new PayReq();
        try {
            req.appId = orderInfo.getString("appid");//微信appid
            req.partnerId = orderInfo.getString("partnerid");//商户号
            req.prepayId = orderInfo.getString("prepayid");//预支付交易会话ID
            req.packageValue = orderInfo.getString("package");//扩展字段
            req.nonceStr = orderInfo.getString("noncestr");//随机字符串
            req.timeStamp = orderInfo.getString("timestamp");//时间戳
            req.sign = orderInfo.getString("sign");//签名
        } catch (JSONException e) {
            e.printStackTrace();
        }

        wxApi.sendReq(req);
    }
}
