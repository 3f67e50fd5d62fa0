package com.velvabex.sdkmanager.ad.base;

import com.velvabex.sdkmanager.KLog;

/** What the six ad kinds share: the unit id, the last eCPM and hooks that log each event. */
public abstract class BaseAd {
    private static final String TAG = "Ad";

    protected String mAdId;
    protected int mEcpm;

    public abstract void init(String adId);

    protected void onLoaded() {
        KLog.d(TAG, "%s %s loaded", getClass().getSimpleName(), mAdId);
    }

    protected void onShown() {
        KLog.d(TAG, "%s %s shown, ecpm %d", getClass().getSimpleName(), mAdId, mEcpm);
    }

    protected void onClicked() {
        KLog.d(TAG, "%s %s clicked", getClass().getSimpleName(), mAdId);
    }

    protected void onClosed() {
        KLog.d(TAG, "%s %s closed", getClass().getSimpleName(), mAdId);
    }

    protected void onError(int code, String message) {
        KLog.d(TAG, "%s %s error %d %s", getClass().getSimpleName(), mAdId, code, message);
    }
}
