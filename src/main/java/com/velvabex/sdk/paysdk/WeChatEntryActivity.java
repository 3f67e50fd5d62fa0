/*
 * Receives callbacks from the WeChat SDK. Every intent that launches or reaches the activity goes
 * through IWXAPI.handleIntent, which calls onReq or onResp, and both forward to WeChatHelper. The
 * activity finishes after a response. It creates its own IWXAPI with the app id that
 * registToWeChat stored, which is empty if that has not run.
 */
package com.velvabex.sdk.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = WeChatEntryActivity.class.getSimpleName();

    private IWXAPI wxApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, WeChatHelper.getAppId(), false);
        try {
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before it is handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    public void onReq(BaseReq baseReq) {
        WeChatHelper.onReq(baseReq);
    }

    public void onResp(BaseResp resp) {
        WeChatHelper.onResp(resp);
        // Finishing after the result is forwarded returns the user to the game screen.
        finish();
    }
}
