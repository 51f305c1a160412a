/*
 * Handles InMobi interstitial ads. init starts the SDK with a fixed consent object, loadAds
 * creates and requests one interstitial held in the static mInterstitialAd, and showAds shows it
 * when it is ready. The inherited isLoaded and isLoading flags are set by the request's callbacks
 * and stop loadAds from replacing an ad that is pending or loaded. Results go to the inherited
 * mListener, and after an ad is dismissed the flag is cleared and MasterAds is asked to load ads
 * again. getInstance keeps one shared instance.
 */
package com.huawei.ad.lib.inmobi;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.huawei.ad.lib.AdsFactory;
import com.huawei.ad.lib.MasterAds;
import com.huawei.ad.lib.adunitid.AdUnit;
import com.huawei.ad.lib.listener.InitListener;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InmobiUtils extends AdsFactory {

    public static InmobiUtils INSTANCE;
    private static final String TAG = "InmobiUtils";

    /**
     * Static, so every instance and caller shares the same interstitial.
     */
    public static InMobiInterstitial mInterstitialAd;

    public InmobiUtils(Context context) {
        super(context);
    }

    public static InmobiUtils getInstance(final Context context) {
        // Later callers switch the instance to their context.
        if (INSTANCE == null) {
            INSTANCE = new InmobiUtils(context);
        } else {
            INSTANCE.mContext = context;
        }
        return INSTANCE;
    }

    public static void init(Context context, final InitListener listener) {
        Log.e(TAG, "init: ");
        // These consent values are passed to InMobiSdk.init; a JSONException here is only printed,
        // and init still runs with whatever keys were put.
        JSONObject consent = new JSONObject();
        try {
            consent.put("gdpr_consent_available", true);
            consent.put("gdpr", "0");
            consent.put("gdpr_consent", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InMobiSdk.init(context, AdUnit.getInmobiAccountId(), consent, new SdkInitializationListener() {
            @Override
            public void onInitializationComplete(@Nullable Error error) {
                // A non-null error means initialization failed; the listener, if set, gets
                // onError, and otherwise gets onSuccess.
                if (null != error) {
                    if (listener != null) {
                        listener.onError();
                    }
                    Log.e(TAG, "InMobi Init failed -" + error.getMessage());
                } else {
                    Log.d(TAG, "InMobi Init Successful");
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            }
        });
    }

    @Override
    public void loadAds() {
        Log.e(TAG, "loadAds: ");
        // The static field is replaced only while nothing is loaded or in flight, so a loaded or
        // pending ad is kept.
        if (!isLoaded && !isLoading) mInterstitialAd = new InMobiInterstitial(mContext, AdUnit.getInmobiInterId(), new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                super.onAdLoadSucceeded(inMobiInterstitial);
                Log.d(TAG, "onAdLoadSuccessful");
                // Marks the ad ready and ends the pending state so later loadAds calls keep this
                // ad.
                isLoaded = true;
                isLoading = false;
                if (mListener != null)
                    mListener.onLoaded();
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                Log.d(TAG, "Unable to load interstitial ad (error message: " + inMobiAdRequestStatus.getMessage());
                // Clearing both flags lets the next loadAds call build and request a new
                // interstitial.
                isLoaded = false;
                isLoading = false;
                if (mListener != null)
                    mListener.onError();
            }

            @Override
            public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
                super.onAdReceived(inMobiInterstitial);
                Log.d(TAG, "onAdReceived");
            }

            @Override
            public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onAdClicked(inMobiInterstitial, map);
                Log.d(TAG, "onAdClicked " + map.size());
            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                super.onAdWillDisplay(inMobiInterstitial);
                Log.d(TAG, "onAdWillDisplay " + inMobiInterstitial);
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDisplayed(inMobiInterstitial);
                Log.d(TAG, "onAdDisplayed " + inMobiInterstitial);
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDisplayFailed(inMobiInterstitial);
                Log.d(TAG, "onAdDisplayFailed FAILED");
                // Only isLoaded is cleared, so the next loadAds replaces this ad only if isLoading
                // is already false.
                isLoaded = false;
            }

            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDismissed(inMobiInterstitial);
                Log.d(TAG, "onAdDismissed " + inMobiInterstitial);
                if (mListener != null)
                    mListener.onClosed();
                // Cleared so a later loadAds call creates a new interstitial, and then MasterAds
                // is asked to load ads again.
                isLoaded = false;
                MasterAds.getInstance(mContext).loadAds();
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                super.onUserLeftApplication(inMobiInterstitial);
                Log.d(TAG, "onUserWillLeaveApplication " + inMobiInterstitial);
            }

            @Override
            public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onRewardsUnlocked(inMobiInterstitial, map);
                Log.d(TAG, "onRewardsUnlocked " + map.size());
            }
        });

        // This guard also skips an ad the SDK already reports ready. For example, a first call
        // with both flags false creates the ad, loads it and sets isLoading to true. A second call
        // before the callback skips both steps. After onAdLoadSucceeded, isLoaded is true, so
        // calls skip until the ad is dismissed or fails.
        if (!isLoaded && !mInterstitialAd.isReady() && !isLoading) {
            mInterstitialAd.load();
            isLoaded = false;
            isLoading = true;
        }
    }

    @Override
    public boolean showAds() {
        // Returns true only when an interstitial exists and the SDK reports it ready, and in that
        // case shows it; otherwise it shows nothing and returns false.
        if (mInterstitialAd != null && mInterstitialAd.isReady()) {
            mInterstitialAd.show();
            return true;
        }
        return false;
    }
}
