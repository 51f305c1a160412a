/*
 * Shows a banner from the ads SDK in this layout. Both constructors start a chain that runs
 * placement lookup, ad request, provider load and then view attach. Each stage reports failure to
 * the optional AdFactoryListener as onError, and a successful load reports onLoaded. The ID of the
 * AdRequest made in the first stage is used again to fetch the banner view, so that same request
 * object is captured by the nested callbacks. A failed placement lookup at construction is only
 * logged, and since loading starts in the constructor, a listener set afterwards misses any result
 * delivered before setListener.
 */
package com.huawei.ad.lib.display;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.AdRequest;
import com.calsavex.ads.BannerPlacement;
import com.calsavex.ads.Controller;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.listeners.AdLoadListener;
import com.calsavex.ads.listeners.AdRequestListener;
import com.huawei.ad.lib.AdFactoryListener;

public class DisplayBanner extends RelativeLayout {

    String TAG = DisplayBanner.class.getSimpleName();

    private Context mContext;
    private AdFactoryListener adFactoryListener;

    public DisplayBanner(Context context) {
        super(context);
        this.mContext = context;
        loadAds();
    }

    public DisplayBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        loadAds();
    }

    public void setListener(AdFactoryListener listener) {
        this.adFactoryListener = listener;
    }


    private void loadAds() {
        Placement bannerPlacement;
        try {
            bannerPlacement = Controller.getInstance().getPlacement("YOUR_DISPLAYIO_BANNER_PLACEMENT_ID");
        } catch (DioSdkException e) {
            Log.e(TAG, e.getLocalizedMessage());
            return;
        }
        // Each call makes a new AdRequest, and its listener is set before requestAd so the
        // callbacks are in place when results arrive.
        AdRequest adRequest = bannerPlacement.newAdRequest();
        adRequest.setAdRequestListener(new AdRequestListener() {
            @Override
            public void onAdReceived(AdProvider adProvider) {
                adProvider.setAdLoadListener(new AdLoadListener() {
                    @Override
                    public void onLoaded(Ad ad) {
                        // The listener is told about the load before the banner is attached. If
                        // attaching it fails below, it is told onError after that.
                        if (adFactoryListener != null) {
                            adFactoryListener.onLoaded();
                        }
                        try {
                            // The placement is looked up again and cast to BannerPlacement for
                            // getBanner, and adRequest.getId selects the view for the ad that has
                            // just loaded.
                            BannerPlacement placement = (BannerPlacement) Controller.getInstance().getPlacement("YOUR_DISPLAYIO_BANNER_PLACEMENT_ID");
                            View adView = placement.getBanner(mContext, adRequest.getId());
                            addView(adView);
                            setVisibility(VISIBLE);
                        } catch (DioSdkException e) {
                            e.printStackTrace();
                            if (adFactoryListener != null) {
                                adFactoryListener.onError();
                            }
                        }
                        Log.e(TAG, "onLoaded: ");
                    }

                    @Override
                    public void onFailedToLoad(DIOError dioError) {
                        if (adFactoryListener != null) {
                            adFactoryListener.onError();
                        }
                        Log.e(TAG, "onFailedToLoad: ");
                    }
                });

                // A throw here is logged and reported to the listener as onError.
                try {
                    adProvider.loadAd();
                } catch (DioSdkException e) {
                    Log.e(TAG, e.getLocalizedMessage());
                    if (adFactoryListener != null) {
                        adFactoryListener.onError();
                    }
                }
            }

            @Override
            public void onNoAds(DIOError dioError) {


                // Having no ad for this request is reported to the listener as a failure.
                if (adFactoryListener != null) {
                    adFactoryListener.onError();
                }
                Log.e(TAG, "onNoAds: ");
            }
        });
        // requestAd starts the chain, and every later step runs inside the listeners set above.
        adRequest.requestAd();
    }
}
