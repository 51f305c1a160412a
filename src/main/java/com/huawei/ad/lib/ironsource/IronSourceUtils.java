package com.huawei.ad.lib.ironsource;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.huawei.ad.lib.AdsFactory;
import com.huawei.ad.lib.MasterAds;
import com.huawei.ad.lib.adunitid.AdUnit;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Interstitial provider backed by the mediation SDK, kept as a lazily created process-wide
 * instance.
 */
public class IronSourceUtils extends AdsFactory
{
    private static final String TAG = IronSourceUtils.class.getSimpleName();

    private Activity mActivity;

    public static IronSourceUtils  INSTANCE ;

    /**
     * This is not synchronized. Once INSTANCE exists, each later context, which must be an
     * Activity, replaces the one it holds.
     */
    public static IronSourceUtils getInstance(Context context) {

        if( INSTANCE == null) {

            INSTANCE = new IronSourceUtils(context) ;
        } else {
            INSTANCE.mContext = context ;
            INSTANCE.mActivity = (Activity) context ;
        }

        return INSTANCE;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The SDK is
     * initialised here, before any load can run.
     */
    public IronSourceUtils(Context mContext) {
        super(mContext);
        mActivity= (Activity) mContext ;
        initSDK();
    }

    public void initSDK() {
        // The interstitial and banner units are initialised together, using the app key from
        // AdUnit.
        IronSource.init(mActivity, AdUnit.getIronSouceAppKey(),IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER );
        IntegrationHelper.validateIntegration(mActivity);
    }


    @Override
    public void loadAds()
    {
        Log.e( TAG, "loadAds: "  ) ;

        // The SDK keeps one interstitial listener, so each call replaces the previous one.
        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when Interstitial Ad is ready to be shown after load function was called.
             */
            @Override
            public void onInterstitialAdReady() {
                Log.e( TAG, "onInterstitialAdReady: "  ) ;
                isLoading = false ;
                isLoaded = true ;
                if( mListener != null) mListener.onLoaded() ;
            }
            /**
             * invoked when there is no Interstitial Ad available after calling load function.
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                Log.e(TAG, "onInterstitialAdLoadFailed: ") ;
                isLoading = false ;
                isLoaded = false ;
                if( mListener != null) mListener.onError() ;
            }
            /**
             * Invoked when the Interstitial Ad Unit is opened
             */
            @Override
            public void onInterstitialAdOpened() {

            }
            /*
             * Invoked when the ad is closed and the user is about to return to the application.
             */
            @Override
            public void onInterstitialAdClosed() {
                Log.e( TAG, "onInterstitialAdClosed: "  ) ;
                // After a close, reloading goes through MasterAds rather than through this class
                // directly.
                MasterAds.getInstance(mContext).loadAds() ;
            }
            /**
             * Invoked when the ad was opened and shown successfully.
             */
            @Override
            public void onInterstitialAdShowSucceeded() {
                Log.e( TAG, "onInterstitialAdShowSucceeded: "  ) ;
            }
            /**
             * Invoked when the ad failed to show.
             * @param error - An object which represents the reason of showInterstitial failure.
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                Log.e( TAG, "onInterstitialAdShowFailed: "  ) ;
            }
            /*
             * Invoked when the end user clicked on the interstitial ad.
             */
            @Override
            public void onInterstitialAdClicked() {

            }
        });
        IronSource.loadInterstitial();
    }


    @Override
    public boolean showAds() {
        Log.e( TAG, "showAds: show ads Ironsource "   ) ;

        // Readiness comes from the SDK, not from isLoaded. A false result means nothing was shown.
        if( IronSource.isInterstitialReady() == true) {
            IronSource.showInterstitial("DefaultInterstitial");
            return true ;
        }

        return false;
    }
}
