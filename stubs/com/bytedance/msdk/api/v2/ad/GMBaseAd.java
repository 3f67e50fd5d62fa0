// Stand-in for the GroMore mediation SDK (an ad service): plain, no real ads, no network.
package com.bytedance.msdk.api.v2.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;

import java.util.function.Consumer;

/** What the stand-in's ad objects share: the answer to a load, the eCPM and a placeholder view. */
public abstract class GMBaseAd {
    protected final Context mContext;
    protected final String mAdUnitId;
    protected boolean mReady;

    protected GMBaseAd(Context context, String adUnitId) {
        mContext = context;
        mAdUnitId = adUnitId;
    }

    /** Answers later on the main looper: a unit id of digits only is served, any other is not. */
    protected void answerLoad(Runnable loaded, Consumer<AdError> failed) {
        post(() -> {
            if (mAdUnitId.matches("\\d+")) {
                mReady = true;
                loaded.run();
            } else {
                failed.accept(new AdError(40006, "no ad for unit id " + mAdUnitId));
            }
        }, 0);
    }

    protected static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** The id's last three digits read as tenths: a unit id ending in 127 gives "12.7". */
    public GMShowEcpm getShowEcpm() {
        String tail = mAdUnitId.substring(Math.max(0, mAdUnitId.length() - 3));
        return new GMShowEcpm(String.valueOf(Integer.parseInt(tail) / 10.0));
    }

    /** A plain grey "广告" box that runs onAttached each time it is attached to a window. */
    protected View placeholder(Runnable onAttached) {
        TextView view = new TextView(mContext);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.GRAY);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onAttached.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
