// Stand-in for the GroMore mediation SDK (an ad service): plain, no real ads, no network.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd extends GMBaseAd {
    private GMBannerAdListener mListener;
    private boolean mAllowShowCloseBtn;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        mListener = listener;
    }

    public void loadAd(GMAdSlotBanner adSlot, GMBannerAdLoadCallback callback) {
        mAllowShowCloseBtn = adSlot.isAllowShowCloseBtn();
        answerLoad(callback::onAdLoaded, callback::onAdFailedToLoad);
    }

    /**
     * A placeholder that reports onAdShow when it is attached. Where the slot allows a close button
     * it carries a "×" in its top right corner, and a tap on it reports onAdClosed.
     */
    public View getBannerView() {
        View banner = placeholder(() -> mListener.onAdShow());
        if (!mAllowShowCloseBtn) {
            return banner;
        }
        FrameLayout frame = new FrameLayout(mContext);
        frame.addView(banner);
        TextView close = new TextView(mContext);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(v -> mListener.onAdClosed());
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }
}
