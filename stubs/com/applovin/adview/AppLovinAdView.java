// Stand-in for AppLovin SDK AppLovinAdView: an empty view whose load fails with no fill (204) on
// the main looper.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends FrameLayout {
    private static final int NO_FILL = 204;

    private AppLovinAdLoadListener mListener;

    public AppLovinAdView(AppLovinAdSize adSize, Context context) {
        super(context);
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        mListener = listener;
    }

    public void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.failedToReceiveAd(NO_FILL);
            }
        });
    }
}
