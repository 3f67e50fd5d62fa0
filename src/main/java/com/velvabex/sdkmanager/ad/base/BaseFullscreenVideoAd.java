/*
 * A fullscreen video that reports success and eCPM to a listener, or shows without one.
 * isReadyToShow says whether it can show now.
 */
package com.velvabex.sdkmanager.ad.base;

public abstract class BaseFullscreenVideoAd extends BaseAd {
    public interface AdListener {
        void onResult(boolean success, int ecpm);
    }

    protected AdListener mListener;

    public abstract void show(AdListener listener);

    public abstract void show();

    public abstract boolean isReadyToShow();
}
