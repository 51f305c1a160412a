package com.huawei.ad.lib.inmobi;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.huawei.ad.lib.AdFactoryListener;
import com.huawei.ad.lib.adunitid.AdUnit;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

/**
 * Layout wrapping one InMobi banner that starts loading on construction.
 */
public class InmobiBannerPartial extends RelativeLayout {

    private Context mContext;
    private static final String TAG = "InmobiBannerPartial";
    private InMobiBanner bannerAd;
    private AdFactoryListener adFactoryListener;

    public InmobiBannerPartial(Context context) {
        super(context);
        this.mContext = context;
        // The event listener field is already assigned by this point, because field initializers
        // run before the constructor body. The factory listener is still null, so only callbacks
        // that arrive after setListener() are forwarded.
        loadAd();
    }

    public InmobiBannerPartial(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        loadAd();
    }

    /**
     * Only callbacks that arrive after this call reach the listener.
     */
    public void setListener(AdFactoryListener adFactoryListener) {
        this.adFactoryListener = adFactoryListener;
    }

    /**
     * Each call builds a new banner and adds it next to any banner added earlier.
     */
    public void loadAd() {
        Log.e(TAG, "loadAd: ");
        bannerAd = new InMobiBanner(mContext, AdUnit.getInmobiBannerId());
        bannerAd.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
        // Registered before load() so that every load result goes through this listener.
        bannerAd.setListener(bannerAdEventListener);
        addView(bannerAd);
        bannerAd.load();
    }


    /**
     * Only load success and failure are forwarded to the factory listener; the other events are
     * just logged.
     */
    private BannerAdEventListener bannerAdEventListener = new BannerAdEventListener() {
        /**
         * Notifies the listener that an ad has been loaded successfully.
         *
         * @param inMobiBanner The {@link InMobiBanner} object for this ad.
         */
        @Override
        public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
            super.onAdLoadSucceeded(inMobiBanner);
            Log.e(TAG, "onAdLoadSucceeded");
            if (adFactoryListener != null) {
                adFactoryListener.onLoaded();
            }
        }

        /**
         * Notifies the listener of a InMobi Ad Network load error.
         *
         * @param inMobiBanner          The {@link InMobiBanner} object for this ad.
         * @param inMobiAdRequestStatus Object containing the ad request status message.
         */
        @Override
        public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
            // Reads the status message, so this relies on the SDK passing a non-null status.
            Log.e(TAG, "Banner ad failed to load with error: " + inMobiAdRequestStatus.getMessage());
            if (adFactoryListener != null) {
                adFactoryListener.onError();
            }
        }

        /**
         * Notifies the listener of the user's interaction with the ad.
         *
         * @param inMobiBanner The {@link InMobiBanner} object for this ad.
         * @param map          The Map Containing Click info.
         */
        @Override
        public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
            super.onAdClicked(inMobiBanner, map);
            Log.e(TAG, "onAdClicked");
        }

        /**
         * Notifies the listener that an expanded ad will be presented.
         *
         * @param inMobiBanner The {@link InMobiBanner} object for this ad.
         */
        @Override
        public void onAdDisplayed(InMobiBanner inMobiBanner) {
            super.onAdDisplayed(inMobiBanner);
            Log.e(TAG, "onAdDisplayed");
        }

        /**
         * Notifies the listener that an expanded ad has closed.
         *
         * @param inMobiBanner The {@link InMobiBanner} object for this ad.
         */
        @Override
        public void onAdDismissed(InMobiBanner inMobiBanner) {
            super.onAdDismissed(inMobiBanner);
            Log.e(TAG, "onAdDismissed");
        }

        /**
         * Notifies the listener that from InMobi Ad Network a user will be taken outside the app.
         *
         * @param inMobiBanner The {@link InMobiBanner} object for this ad.
         */
        @Override
        public void onUserLeftApplication(InMobiBanner inMobiBanner) {
            super.onUserLeftApplication(inMobiBanner);
            Log.e(TAG, "onUserLeftApplication");
        }

        /**
         * Notifies the listener that a user playable ad needs to be rewarded
         *
         * @param inMobiBanner    The {@link InMobiBanner} object for this ad.
         * @param rewardsJsonBlob The map containing the reward.
         */
        @Override
        public void onRewardsUnlocked(InMobiBanner inMobiBanner, Map<Object, Object> rewardsJsonBlob) {
            super.onRewardsUnlocked(inMobiBanner, rewardsJsonBlob);
            Log.e(TAG, "onRewardsUnlocked");
        }
    };
}
