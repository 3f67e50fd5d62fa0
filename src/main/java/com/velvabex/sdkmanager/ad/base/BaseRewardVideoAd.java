/*
 * A reward video that gathers what happens during one show (shown, rewarded, eCPM) and reports it
 * once to that show's listener. Subclasses call onShownSuccess and onGotReward as events arrive.
 * onClosed reports the gathered values, while onError reports false, false and 0 whatever was
 * gathered.
 */
package com.velvabex.sdkmanager.ad.base;

public abstract class BaseRewardVideoAd extends BaseAd {
    public interface AdListener {
        void onResult(boolean shown, boolean rewarded, int ecpm);
    }

    protected AdListener mListener;
    private boolean mShown;
    private boolean mRewarded;

    public abstract void show(AdListener listener);

    public abstract boolean isReadyToShow();

    protected void onShownSuccess() {
        mShown = true;
        onShown();
    }

    protected void onGotReward() {
        mRewarded = true;
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        report(mShown, mRewarded, mEcpm);
    }

    @Override
    protected void onError(int code, String message) {
        super.onError(code, message);
        report(false, false, 0);
    }

    /** Tells a waiting listener once, then starts over for the next show. */
    private void report(boolean shown, boolean rewarded, int ecpm) {
        // The listener is taken and cleared before the call, so a close that follows an error
        // reports nothing a second time.
        AdListener listener = mListener;
        mListener = null;
        mShown = false;
        mRewarded = false;
        if (listener != null) {
            listener.onResult(shown, rewarded, ecpm);
        }
    }
}
