/*
 * Wraps one interstitial from the Google Mobile Ads SDK behind the AdsFactory load/show contract,
 * kept as a single shared instance. loadAds builds the ad from the configured unit id and either
 * starts a request or reports an ad that is already loaded. It also attaches a listener that
 * updates the inherited isLoading and isLoaded flags and forwards events to mListener. showAds
 * shows a loaded ad and clears isLoaded, and closing the ad starts another load through MasterAds.
 */
package com.huawei.ad.lib;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.huawei.ad.lib.adunitid.AdUnit;

public class AdmobUtils extends AdsFactory {
    public static AdmobUtils INSTANCE;

    /**
     * Not synchronized; later calls return the existing instance, switched to their context.
     */
    public static AdmobUtils getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AdmobUtils(context);
        } else {
            INSTANCE.mContext = context;
        }

        return INSTANCE;
    }

    /**
     * Starts SDK initialization with an empty completion callback, so callers are not told when it
     * finishes.
     */
    public static void init(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    private com.google.android.gms.ads.InterstitialAd admobInterstitialAd;

    public AdmobUtils(Context mContext) {
        super(mContext);
    }

    @Override
    public void loadAds() {
        String admobInterId = AdUnit.getAdmobInterId();
        // A non-empty id creates a new ad object unless one is loading or loaded. An empty id
        // keeps the previous one, and if there is none, onError fires and nothing loads.
        if (!admobInterId.equals("") && !isLoading && !isLoaded) {
            admobInterstitialAd = new InterstitialAd(mContext);
            admobInterstitialAd.setAdUnitId(admobInterId);
        }

        if (admobInterstitialAd == null) {
            if (mListener != null) {
                mListener.onError();
            }
            return;
        }

        // There are three states. While loading, nothing more happens. When loaded, onLoaded is
        // reported at once. Otherwise a request is sent and isLoading is set, so repeat calls send
        // no second request.
        if (!isLoading) {
            if (isLoaded) {
                if (mListener != null) {
                    mListener.onLoaded();
                }
            } else {
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("EF0343AA480F6C60789ACB0A7E45D204")
                        .build();
                admobInterstitialAd.loadAd(adRequest);
                isLoading = true;
            }
        }

        // The listener is attached on every call, including the loading and loaded paths, and
        // replaces any earlier one.
        admobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("AdmobUtils", "onAdLoaded: ");
                isLoading = false;
                isLoaded = true;
                if (mListener != null) {
                    mListener.onLoaded();
                }

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (mListener != null) {
                    mListener.onClosed();
                }
                // Closing an ad starts the next load through MasterAds with the current context.
                MasterAds.getInstance(mContext).loadAds();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("AdmobUtils", "onAdFailedToLoad: " + errorCode);

                // Clearing both flags lets the next loadAds build a fresh ad and request again.
                isLoading = false;
                isLoaded = false;
                if (mListener != null) {
                    mListener.onError();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdImpression();
                if (mListener != null) {
                    mListener.onDisplay();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
    }

    @Override
    public boolean showAds() {
        // Returns false without showing when there is no ad, the ad has not loaded yet, or the
        // context is null.
        if (admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
            if (mContext != null) {
                admobInterstitialAd.show();
            } else {
                return false;
            }
        } else {
            return false;
        }

        // Reached only after show(). Clearing isLoaded lets the next loadAds replace the ad
        // object.
        isLoaded = false;
        return true;
    }
}
