// Stand-in for InMobi (9.x) InMobiInterstitial: a load fails with no fill on the main looper;
// nothing is ever ready or shown.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {
    private final InterstitialAdEventListener mListener;

    public InMobiInterstitial(Context context, long placementId,
                              InterstitialAdEventListener listener) {
        mListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onAdLoadFailed(this, new InMobiAdRequestStatus("No fill"));
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
