package com.velvabex.sdkmanager.adtracking;

import android.app.Application;

/**
 * What an ad-tracking module reports; the game creates one and calls these.
 */
public abstract class AdTrackingAdapter {
    public abstract void reportInit();

    public abstract void reportPurchase(String transactionID, boolean isSandbox);

    public abstract void reportRegister(String method, boolean isSandbox);

    public abstract void reportKeyAction(String actionId);

    public abstract String readChannel(Application app);
}
