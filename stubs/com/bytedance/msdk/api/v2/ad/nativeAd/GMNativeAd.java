// Stand-in for the GroMore mediation SDK (an ad service): plain, no real ads, no network.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMNativeAd extends GMBaseAd {
    private GMNativeAdListener mListener;
    private View mExpressView;

    GMNativeAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    /** The placeholder has no dislike button. */
    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        mListener = listener;
    }

    /** Draws the ad: a placeholder that reports onAdShow when it is attached. */
    public void render() {
        mExpressView = placeholder(() -> mListener.onAdShow());
    }

    public View getExpressView() {
        return mExpressView;
    }
}
