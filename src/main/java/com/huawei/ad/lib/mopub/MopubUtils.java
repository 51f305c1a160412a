/*
 * Wraps one MoPub interstitial behind the AdsFactory contract, using the context, the listener and
 * the isLoaded and isLoading flags it inherits from AdsFactory. init sets up the MoPub SDK, and
 * getInstance hands out one shared object. loadAds creates the interstitial on first use and
 * requests an ad only when none is loading or loaded, and showAds shows it only when it is loaded.
 * After a dismissal, isLoaded is cleared and MasterAds is asked to load again.
 */
package com.huawei.ad.lib.mopub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.huawei.ad.lib.AdsFactory;
import com.huawei.ad.lib.BuildConfig;
import com.huawei.ad.lib.MasterAds;
import com.huawei.ad.lib.adunitid.AdUnit;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MopubUtils extends AdsFactory {

    private static final String TAG = "MopubUtils";
    private MoPubInterstitial mMoPubInterstitial;

    public static MopubUtils INSTANCE;


    public static void init(Context context, SdkInitializationListener sdkInitializationListener) {
        SdkConfiguration sdkConfiguration;
        // The SDK configuration is keyed by the interstitial ad unit id.
        SdkConfiguration.Builder builder = new SdkConfiguration.Builder(AdUnit.getMopubInterId());
        if (BuildConfig.DEBUG) {
            builder.withLogLevel(MoPubLog.LogLevel.DEBUG);
        } else {
            builder.withLogLevel(MoPubLog.LogLevel.INFO);
        }
        sdkConfiguration = builder.build();
        MoPub.initializeSdk(context, sdkConfiguration, sdkInitializationListener);
    }

    /**
     * Lazy singleton without synchronization. Each later call switches it to that call's context.
     */
    public static MopubUtils getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new MopubUtils(context);
        } else {
            INSTANCE.mContext = context;
        }
        return INSTANCE;
    }

    public MopubUtils(Context context) {
        super(context);
    }

    @Override
    public void loadAds() {

        // MoPubInterstitial needs an Activity, so with any other context this call does nothing
        // and the flags stay as they were.
        if (!(mContext instanceof Activity)) {
            return;
        }

        Log.e(TAG, "loadAds: ");

        Activity activity = (Activity) mContext;
        String key = AdUnit.getMopubInterId();
        // The interstitial and its listener are created once. Later calls reuse it even after
        // getInstance has switched mContext, so it stays tied to the first activity.
        if (mMoPubInterstitial == null) {
            mMoPubInterstitial = new MoPubInterstitial(activity, key);
            mMoPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    Log.e(TAG, "onInterstitialLoaded: ");
                    isLoaded = true;
                    isLoading = false;
                    if (mListener != null) {
                        mListener.onLoaded();
                    }
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    Log.e(TAG, "onInterstitialFailed: ");
                    // A failure returns both flags to false, so the next loadAds call will request
                    // again.
                    isLoaded = false;
                    isLoading = false;
                    if (mListener != null) {
                        mListener.onError();
                    }
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {

                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {

                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    Log.e(TAG, "onInterstitialDismissed: ");
                    if (mListener != null) {
                        mListener.onClosed();
                    }
                    // Clearing isLoaded before the MasterAds call lets a later loadAds pass the
                    // guard below and request a new ad.
                    isLoaded = false;
                    MasterAds.getInstance(mContext).loadAds();
                }
            });
        }
        // The flags go from idle (both false) to loading on request, then to loaded on success,
        // and back to idle on failure. A call made while loading or loaded does nothing.
        if (!isLoading && !isLoaded) {
            mMoPubInterstitial.load();
            isLoaded = false;
            isLoading = true;
        }
    }

    @Override
    public boolean showAds() {
        Log.e(TAG, "showAds: ");
        // Showing leaves isLoaded true until the dismissal callback clears it, so calling showAds
        // again before then still shows and returns true.
        if (mMoPubInterstitial != null && isLoaded) {
            Log.e(TAG, "showAds: success ");
            mMoPubInterstitial.show();
            return true;
        }
        return false;
    }
}
