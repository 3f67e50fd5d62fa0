/*
 * Runs an in-app purchase from dialog to result. requestPay shows a dialog with one button per
 * enabled channel (2 for WeChat, 10 for Alipay). A tap calls createOrder, and the server's reply
 * supplies an orderId plus channel-specific params, which go to WeChatHelper or AliPayHelper.
 * Those helpers later call notifyPayResult, which tells the page through GA.IAP.onPayResult and
 * shows a toast. payChannels must be filled through enableAliPay or enableWeChatPay before
 * requestPay, and the buyer is identified by the OPEN_ID a login flow stored.
 */
package com.velvabex.sdk.paysdk;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.velvabex.sdkmanager.HttpUtils;
import com.velvabex.sdkmanager.JavaScriptProxy;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.Utils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
    private static final String TAG = PayManager.class.getSimpleName();

    /**
     * Once enableDebug sets it, createOrder posts to the endpoint on the alternate port; nothing
     * resets it.
     */
    private static boolean debugMode = false;

    /**
     * Enabled channel ids. It is a set, so enabling a channel twice is harmless, and it is read
     * only while the dialog is built, so later changes do not affect an open dialog.
     */
    private static final Set<Integer> payChannels = new HashSet<>();

    /**
     * Called from Alipay's worker thread and from the WeChat entry activity, so the JS call and
     * toast are posted to the game activity's UI thread. Example: (10, false, "重复请求") runs
     * GA.IAP.onPayResult(false,10) and toasts "支付失败(重复请求)".
     */
    protected static void notifyPayResult(int payType, boolean isSuccess, String failMessage) {
        final String message = isSuccess ?
                "支付成功" :
                String.format(Locale.CHINA, "支付失败(%s)", failMessage);

        SDKManager.getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JavaScriptProxy.runJSCode(String.format(Locale.CHINA,
                        "GA.IAP.onPayResult(%s,%d)", isSuccess ? "true" : "false", payType));
                Utils.showToast(message);
            }
        });
    }

    public static void enableAliPay() {
        payChannels.add(10);
    }

    public static void enableDebug() {
        PayManager.debugMode = true;
    }

    public static void enableWeChatPay() {
        payChannels.add(2);
    }

    /**
     * Posts openid (an empty string when no login stored one), product id, count and channel id.
     * The callback gets true only after the order is created and handed to a payment SDK.
     */
    private static void createOrder(String productId, int productNum, int paymentMode, PayCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("openid", SDKManager.getMMKV().getString("OPEN_ID", ""));
            params.put("productId", productId);
            params.put("productNum", productNum);
            params.put("paymentMode", paymentMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Utils.showLoading("生成订单...");
        HttpUtils.HttpListener httpListener = new HttpUtils.HttpListener() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    // A non-zero code is turned into an exception so it shares one path with
                    // missing keys: log, toast, callback false.
                    if (json.getInt("code") != 0) {
                        throw new Exception("code!=0");
                    }
                    JSONObject data = json.getJSONObject("data");
                    String orderId = data.getString("orderId");
                    // The page learns the order id before payment starts, so it is told even if
                    // the payment never completes.
                    JavaScriptProxy.runJSCode(String.format(Locale.CHINA,
                            "GA.IAP.onPlaceOrder('%s')", orderId));
                    // Alipay takes params as a string and WeChat as a JSON object; a paymentMode
                    // other than 2 or 10 starts no payment but still reaches callback true.
                    switch (paymentMode) {
                        case 10:
                            AliPayHelper.requestPay(data.getString("params"), SDKManager.getGameActivity());
                            break;
                        case 2:
                            WeChatHelper.requestPay(data.getJSONObject("params"));
                            break;
                    }
                    // True means an order was placed, not that it was paid; the payment result
                    // arrives separately through notifyPayResult.
                    callback.onResult(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.d(TAG, "下单失败:%s", json.toString());
                    Utils.showToast("生成订单失败");
                    callback.onResult(false);
                } finally {
                    // The finally block hides the loading view on both outcomes of onSuccess;
                    // onFail hides it itself.
                    Utils.hideLoading();
                }
            }

            @Override
            public void onFail(JSONObject error) {
                KLog.d(TAG, "下单失败:%s", error.toString());
                Utils.hideLoading();
                Utils.showToast("生成订单失败");
                callback.onResult(false);
            }
        };

        String url;
        if (debugMode) {
            url = "https://game.example:8502/default/product/createOrder";
        } else {
            url = "https://game.example/default/product/createOrder";
        }
        HttpUtils.httpPostWithAppid(url, params, httpListener);
    }

    public static void init() {
        KLog.d(TAG, "init pay manager");
    }

    /**
     * totalFee is in cents, e.g. 1999 shows as ￥19.99. The dialog cannot be cancelled by back or
     * an outside touch, so only pay_close or a successful order closes it.
     */
    public static void requestPay(String productId, int productNum, String title, int totalFee) {
        SDKManager.getGameActivity().runOnUiThread(() -> {
            Dialog dialog = new Dialog(SDKManager.getGameActivity(), com.velvabex.sdkmanager.R.style.custom_dialog);
            dialog.setContentView(R.layout.dialog_pay);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.findViewById(R.id.pay_close).setOnClickListener(view -> dialog.dismiss());
            ((TextView) dialog.findViewById(R.id.pay_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.pay_price)).setText(String.format(Locale.CHINA, "￥%.2f", totalFee / 100.0f));

            View weChatPay = dialog.findViewById(R.id.pay_wechat);
            View aliPay = dialog.findViewById(R.id.pay_ali);

            // Buttons for disabled channels are GONE; with no channel enabled only the close
            // button remains.
            if (payChannels.contains(2)) {
                weChatPay.setVisibility(View.VISIBLE);
            } else {
                weChatPay.setVisibility(View.GONE);
            }

            if (payChannels.contains(10)) {
                aliPay.setVisibility(View.VISIBLE);
            } else {
                aliPay.setVisibility(View.GONE);
            }

            weChatPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createOrder(productId, productNum, 2, new PayCallback() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            if (isSuccess) {
                                // Dismissal is posted to the UI thread so it is correct whichever
                                // thread delivers the callback; a failed order leaves the dialog
                                // open so the user can try again.
                                SDKManager.getGameActivity().runOnUiThread(dialog::dismiss);
                            }
                        }
                    });
                }
            });


            aliPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createOrder(productId, productNum, 10, new PayCallback() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            if (isSuccess) {
                                SDKManager.getGameActivity().runOnUiThread(dialog::dismiss);
                            }
                        }
                    });
                }
            });
        });
    }

    interface PayCallback {
        void onResult(boolean isSuccess);
    }
}
