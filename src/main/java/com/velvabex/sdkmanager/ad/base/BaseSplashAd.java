package com.velvabex.sdkmanager.ad.base;

import android.app.Activity;

public abstract class BaseSplashAd extends BaseAd {
    public interface AdListener {
        void onClosed();
    }

    protected AdListener mListener;

    public abstract void show(Activity activity, AdListener listener);

    @Override
    protected void onClosed() {
        super.onClosed();
        tellClosed();
    }

    @Override
    protected void onError(int code, String message) {
        super.onError(code, message);
        // A failed splash is closed for the game too, so it never waits on it.
        tellClosed();
    }

    private void tellClosed() {
        AdListener listener = mListener;
        mListener = null;
        if (listener != null) {
            listener.onClosed();
        }
    }
}
