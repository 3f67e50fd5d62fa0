package com.velvabex.oaidhelper;

import android.content.Context;

import com.velvabex.sdkmanager.HttpUtils;
import com.velvabex.sdkmanager.KLog;

import org.json.JSONObject;

/**
 * Hands the certificate fetched from the cert server to the SuccessCallback; a failure is logged
 * and hands on an empty PEM, so the OAID callback still answers.
 */
class RemotePemListener implements HttpUtils.StringRequestListener {
    private static final String TAG = "RemotePemListener";
    private final OAIDHelper.SuccessCallback successCallback;
    private final Context context;

    RemotePemListener(OAIDHelper.SuccessCallback successCallback, Context context) {
        this.successCallback = successCallback;
        this.context = context;
    }

    @Override
    public void onSuccess(String pem) {
        successCallback.onSuccess(pem);
    }

    @Override
    public void onFail(JSONObject error) {
        KLog.w(TAG, "load remote pem failed for " + context.getPackageName() + ": " + error);
        successCallback.onSuccess("");
    }
}
