// Stand-in for MoPub SDK (5.13) MoPubInterstitial: a load fails with NO_FILL on the main looper;
// nothing is ever shown.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
    private InterstitialAdListener mListener;

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    /**
     * Always posts onInterstitialFailed with NO_FILL to the main looper instead of requesting an
     * ad, as MoPub would.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public void show() {
    }
}
