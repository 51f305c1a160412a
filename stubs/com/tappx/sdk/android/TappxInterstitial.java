// Stand-in for Tappx SDK TappxInterstitial: a load fails with NO_FILL on the main looper; nothing
// is ever ready or shown.
package com.tappx.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TappxInterstitial {
    private TappxInterstitialListener mListener;

    public TappxInterstitial(Context context, String appKey) {
    }

    public void setAutoShowWhenReady(boolean autoShow) {
    }

    public void setListener(TappxInterstitialListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onInterstitialLoadFailed(this, TappxAdError.NO_FILL);
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
