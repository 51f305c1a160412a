/*
 * A RelativeLayout that hosts an IronSource banner, which an Activity context makes each
 * constructor create, wire up and load at once. Load success or failure goes to an optional
 * AdFactoryListener given through setListener. Loading starts inside the constructor, so a
 * listener set later only receives callbacks that arrive after it is set. The remaining banner
 * events are only logged.
 */
package com.huawei.ad.lib.ironsource;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.huawei.ad.lib.AdFactoryListener;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.unity3d.services.core.misc.Utilities;

public class IronSouceBannerPartial extends RelativeLayout {

    public String TAG = IronSouceBannerPartial.class.getSimpleName();

    private Activity  mActivity;

    private AdFactoryListener adFactoryListener ;

    public void setListener( AdFactoryListener  listener) {

        adFactoryListener = listener ;
    }

    public IronSouceBannerPartial(Context context) {
        super(context);
        // Only an Activity context starts loading; with any other context mActivity and banner
        // both stay null and no ad is requested.
        if( context instanceof Activity) {
            mActivity = (Activity) context ;
            loadAds() ;
        }
    }

    public IronSouceBannerPartial(Context context, AttributeSet attrs) {
        super(context, attrs);
        if( context instanceof Activity) {
            mActivity = (Activity) context ;
            loadAds() ;
        }
    }

    public IronSourceBannerLayout banner;

    public void loadAds() {

        banner = IronSource.createBanner(mActivity, ISBannerSize.BANNER) ;


        // The banner fills the layout's width and keeps its own height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) ;

        // The listener is attached before loadBanner is called, so the load outcome reaches it.
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                Log.e(TAG, "onBannerAdLoaded: ") ;
                // The listener may still be unset when the SDK reports, so each forward is
                // guarded.
                if( adFactoryListener!= null ) {
                    adFactoryListener.onLoaded();
                }
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                Log.e(TAG, "onBannerAdLoadFailed: " ) ;

                if( adFactoryListener != null)
                    adFactoryListener.onError();

                Utilities.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onBannerAdClicked() {
                Log.e(TAG, "onBannerAdClicked: ") ;
            }

            @Override
            public void onBannerAdScreenPresented() {
                Log.e(TAG, "onBannerAdScreenPresented: ") ;
            }

            @Override
            public void onBannerAdScreenDismissed() {
                Log.e(TAG, "onBannerAdScreenDismissed: ") ;

            }

            @Override
            public void onBannerAdLeftApplication() {
                Log.e(TAG, "onBannerAdLeftApplication: ") ;

            }
        });

        // Index 0 makes the banner the first child, so children added later draw above it.
        addView(banner, 0, layoutParams);


        // Requests the ad for the "Startup" placement; the result comes back through the listener
        // set above.
        IronSource.loadBanner(banner, "Startup" );
    }
}
