/*
 * Hosts a banner that tries several ad sources in turn until one fills, or else hides itself.
 * Construction registers an observer for the "remove_ads" message. Unless that purchase is
 * recorded, it then loads an adaptive banner from the Google Mobile Ads SDK. Each failure hands
 * off to the next source: MopubNativeBannerPartial, then DisplayBanner, then TappxBannerPartial. A
 * Tappx error sets the view GONE. A source that loads replaces all child views with its own view.
 */
package com.huawei.ad.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.huawei.ad.lib.adunitid.AdUnit;
import com.huawei.ad.lib.display.DisplayBanner;
import com.huawei.ad.lib.mopub.MopubNativeBannerPartial;
import com.huawei.ad.lib.observer.MyObserver;
import com.huawei.ad.lib.observer.MySubject;
import com.huawei.ad.lib.tappx.TappxBannerPartial;

public class BannerAd extends RelativeLayout {

    private AdView admobBanner;
    private com.facebook.ads.AdView fbBanner;

    private Context mContext;
    private final String TAG = "BannerAd";

    private boolean isReloadFB = false;

    /**
     * Reacts only to the exact message "remove_ads" and ignores any other message.
     */
    private MyObserver mObserver = new MyObserver() {
        @Override
        public void update(String message) {
            if (message.equals("remove_ads")) {
                removeAds();
            }
        }
    };

    public BannerAd(Context context) {
        super(context);
        // Attaching before the purchase check means a later "remove_ads" message also hides a
        // banner that is still loading.
        MySubject.getInstance().attach(mObserver);
        mContext = context;
        // The purchase check under the key "remove_ads" decides at construction time whether any
        // ad is requested.
        if (PurchaseUtils.isPurchase(mContext, "remove_ads")) {
            removeAds();
        } else {
            loadAdmob();
        }
    }

    /**
     * Same setup as the one-argument constructor, used for inflation from XML with attributes.
     */
    public BannerAd(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MySubject.getInstance().attach(mObserver);
        mContext = context;
        if (PurchaseUtils.isPurchase(mContext, "remove_ads")) {
            removeAds();
        } else {
            loadAdmob();
        }
    }

    /**
     * Dropping the children and setting GONE frees the layout space. Nothing here loads again once
     * the banner is removed.
     */
    private void removeAds() {
        this.removeAllViews();
        this.setVisibility(GONE);
    }

    private void loadDisplay() {
        // The DisplayBanner view is added as a child only after it reports onLoaded. On onError,
        // control falls through to Tappx.
        DisplayBanner displayBanner = new DisplayBanner(mContext);
        displayBanner.setListener(new AdFactoryListener() {
            @Override
            public void onError() {
                Log.e(TAG, "onError: loadDisplay");
                BannerAd.this.loadTappx();
            }

            @Override
            public void onLoaded() {
                Log.e(TAG, "onLoaded: loadDisplay");
                BannerAd.this.removeAllViews();
                BannerAd.this.addView(displayBanner);
            }
        });
    }

    private void loadAdmob() {
        admobBanner = new AdView(mContext);
        admobBanner.setAdSize(getAdSize());
        admobBanner.setAdUnitId(AdUnit.getAdmobBannerId());
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBanner.loadAd(adRequest);
        admobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded: ");
                // A refresh loads again; clearing first keeps the banner from being added twice.
                BannerAd.this.removeAllViews();
                BannerAd.this.addView(admobBanner);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(TAG, "onAdFailedToLoad: ");
                // A failed load from the first source moves down the chain to Mopub.
                BannerAd.this.loadMopub();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Converts the screen width to density-independent units for an anchored adaptive size. For
     * example, 1080 px at density 2.625 gives 411 dp. If the context is not an Activity or
     * anything throws, the fixed standard banner size is used.
     */
    private AdSize getAdSize() {
        try {
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            int adWidth = (int) (widthPixels / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth);
        } catch (Exception exception) {
            exception.printStackTrace();
            return AdSize.BANNER;
        }
    }

    /**
     * Second source. Its view is shown on load, and an error moves on to DisplayBanner.
     */
    private void loadMopub() {
        MopubNativeBannerPartial mopubNativeBannerPartial = new MopubNativeBannerPartial(mContext);
        mopubNativeBannerPartial.setListener(new AdFactoryListener() {
            @Override
            public void onError() {
                Log.e(TAG, "onError: Mopub onError ");
                BannerAd.this.loadDisplay();
            }

            @Override
            public void onLoaded() {
                Log.e(TAG, "onError: Mopub onLoaded ");
                BannerAd.this.removeAllViews();
                BannerAd.this.addView(mopubNativeBannerPartial);
            }
        });
    }

    /**
     * Last source. An error here hides the whole banner, with no further fallback.
     */
    private void loadTappx() {
        TappxBannerPartial tappxBannerPartial = new TappxBannerPartial(mContext);
        tappxBannerPartial.setListener(new AdFactoryListener() {
            @Override
            public void onError() {
                Log.e(TAG, "onError: Tappx onError");
                BannerAd.this.setVisibility(GONE);
            }

            @Override
            public void onLoaded() {
                Log.e(TAG, "onError: Tappx onLoaded ");
                BannerAd.this.removeAllViews();
                BannerAd.this.addView(tappxBannerPartial);
            }
        });
    }

}
