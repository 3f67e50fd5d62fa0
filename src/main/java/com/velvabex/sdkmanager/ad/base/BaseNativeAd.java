/*
 * A native ad placed at a position and size in the activity, removed by hide.
 */
package com.velvabex.sdkmanager.ad.base;

import android.app.Activity;

public abstract class BaseNativeAd extends BaseAd {
    public abstract void show(Activity activity, int x, int y, int width, int height);

    public abstract void hide();
}
