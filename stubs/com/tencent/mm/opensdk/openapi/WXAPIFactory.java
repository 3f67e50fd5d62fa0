// Stand-in for the WeChat open SDK (a sign-in and billing service): plain, answers through the app's
// <package>.wxapi.WXEntryActivity (auth) or .wxapi.WXPayEntryActivity (pay), billing unpaid, no network.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {
    // Only a test turns this on, by reflection.
    private static boolean paid;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = new Intent().setClassName(context, context.getPackageName()
                        + (req instanceof PayReq ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (req instanceof SendAuth.Req) {
                    intent.putExtra("wx_type", ConstantsAPI.COMMAND_SENDAUTH).putExtra("wx_err_code", BaseResp.ErrCode.ERR_OK)
                            .putExtra("wx_code", UUID.randomUUID().toString().replace("-", ""));
                } else {
                    PayReq p = (PayReq) req;
                    String[] names = {"appId", "partnerId", "prepayId", "packageValue", "nonceStr", "timeStamp", "sign"};
                    String[] values = {p.appId, p.partnerId, p.prepayId, p.packageValue, p.nonceStr, p.timeStamp, p.sign};
                    String missing = null;
                    for (int i = 0; i < names.length; i++) {
                        if (TextUtils.isEmpty(values[i])) {
                            missing = names[i];
                        }
                    }
                    intent.putExtra("wx_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                            .putExtra("wx_err_code", missing != null ? BaseResp.ErrCode.ERR_COMM
                                    : paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
                    if (missing != null) {
                        intent.putExtra("wx_err_str", missing + " is empty");
                    }
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                int type = intent.getIntExtra("wx_type", 0);
                BaseResp resp = type == ConstantsAPI.COMMAND_SENDAUTH ? new SendAuth.Resp()
                        : type == ConstantsAPI.COMMAND_PAY_BY_WX ? new PayResp() : null;
                if (resp == null) {
                    return false;
                }
                resp.errCode = intent.getIntExtra("wx_err_code", BaseResp.ErrCode.ERR_COMM);
                resp.errStr = intent.getStringExtra("wx_err_str");
                if (resp instanceof SendAuth.Resp) {
                    ((SendAuth.Resp) resp).code = intent.getStringExtra("wx_code");
                }
                handler.onResp(resp);
                return true;
            }
        };
    }
}
