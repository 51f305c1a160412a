// Stand-in for ironSource (mediationsdk 7.x) IronSource: init does nothing, a load fails on the
// main looper, nothing is ever ready or shown.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static InterstitialListener sInterstitialListener;

    public enum AD_UNIT {
        INTERSTITIAL,
        BANNER
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        sInterstitialListener = listener;
    }

    /**
     * Unlike ironSource, which requests an ad, this always posts onInterstitialAdLoadFailed to the
     * main looper, and only reaches a listener already set.
     */
    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sInterstitialListener != null) {
                sInterstitialListener.onInterstitialAdLoadFailed(new IronSourceError());
            }
        });
    }

    /**
     * Always false here, so a show is never attempted.
     */
    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial(String placementName) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        banner.loadAd();
    }
}
