/*
 * Wraps one Facebook Audience Network interstitial behind the AdsFactory load/show contract as a
 * shared instance. loadAds creates the ad from the configured placement id and attaches a
 * listener. That listener keeps the inherited isLoading and isLoaded flags in step with SDK events
 * and forwards them to mListener. loadAds then requests a load or reports an ad that is already
 * loaded. showAds shows only a loaded ad that is still valid, and dismissal starts a new load
 * through MasterAds.
 */
package com.huawei.ad.lib;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.huawei.ad.lib.adunitid.AdUnit;

public class FacebookUtils extends AdsFactory {
    private static final String TAG = "FacebookUtils";

    public static FacebookUtils INSTANCE;

    /**
     * Not synchronized. An existing instance is reused and switched to the caller's context, which
     * later ad creation uses.
     */
    public static FacebookUtils getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new FacebookUtils(context);
        } else {
            INSTANCE.mContext = context;
        }

        return INSTANCE;
    }

    private InterstitialAd fbInterstitialAd;

    public FacebookUtils(Context mContext) {
        super(mContext);
    }

    @Override
    public void loadAds() {
        String facebookInterId = AdUnit.getFacebookInterId();

        // A non-empty id replaces the ad object unless one is loading or loaded. An empty id keeps
        // the previous one, and if there is none, onError fires.
        if (!facebookInterId.equals("") && !isLoading && !isLoaded) {
            fbInterstitialAd = new InterstitialAd(mContext, facebookInterId);
        }

        if (fbInterstitialAd == null) {
            if (mListener != null) {
                mListener.onError();
            }
            return;
        }

        // Set before loadAd below, so the flags update from this request's callbacks. The listener
        // is attached again on every call.
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");

                if (mListener != null) {
                    mListener.onDisplay();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
                if (mListener != null) {
                    mListener.onClosed();
                }
                // Dismissal starts the next load through MasterAds with the current context.
                MasterAds.getInstance(mContext).loadAds();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                // Clearing both flags lets the next loadAds build a new ad object and request
                // again.
                isLoading = false;
                isLoaded = false;
                if (mListener != null) {
                    mListener.onError();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e(TAG, "Interstitial ad is loaded and ready to be displayed!");
                isLoading = false;
                isLoaded = true;
                if (mListener != null) {
                    mListener.onLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e(TAG, "Interstitial ad impression logged!");
            }
        });

        // While loading, nothing more happens and the pending callback will report. When loaded,
        // onLoaded fires at once. Otherwise the request is sent and isLoading is set, so repeat
        // calls wait.
        if (isLoading) {
        } else if (isLoaded) {
            if (mListener != null) {
                mListener.onLoaded();
            }
        } else {
            fbInterstitialAd.loadAd();
            isLoading = true;
        }
    }

    @Override
    public boolean showAds() {
        Log.e(TAG, "showAds: show ads fb");
        // Returns false when there is no ad or the ad has not loaded.
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            // An invalidated ad clears isLoaded, so the next loadAds requests a new ad.
            if (fbInterstitialAd.isAdInvalidated()) {
                isLoaded = false;
                return false;
            }
            // Cleared before show(), so a loadAds call made while the ad is on screen already
            // builds a new ad.
            isLoaded = false;
            fbInterstitialAd.show();
            return true;
        }

        return false;
    }
}
