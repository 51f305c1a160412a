/*
 * Puts an AppLovin banner into this layout as soon as the view is built, from either constructor,
 * and starts loading it at once. Load success and failure are passed on as onLoaded and onError to
 * an AdFactoryListener if one is set. The callbacks read the listener field only when they run, so
 * a listener given to setListener after construction hears only results that arrive after it is
 * set.
 */
package com.huawei.ad.lib.applovin;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdkUtils;
import com.huawei.ad.lib.AdFactoryListener;

public class ApplovinBannerPartial extends RelativeLayout {

    private static final String TAG = ApplovinBannerPartial.class.getSimpleName();

    private Context mContext;
    private AdFactoryListener adFactoryListener;

    public ApplovinBannerPartial(Context context) {
        super(context);
        this.mContext = context;
        loadAds();
    }

    public ApplovinBannerPartial(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        loadAds();
    }

    public void setListener(AdFactoryListener listener) {
        this.adFactoryListener = listener;
    }

    private void loadAds() {
        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, mContext);
        boolean isTablet = AppLovinSdkUtils.isTablet(mContext);
        // Banner height is 90 dp on tablets and 50 dp otherwise, converted to pixels, while the
        // width fills the parent.
        int heightPx = AppLovinSdkUtils.dpToPx(mContext, isTablet ? 90 : 50);
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
        addView(adView);
        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                Log.e(TAG, "adReceived: ");
                if (adFactoryListener != null) {
                    adFactoryListener.onLoaded();
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                Log.e(TAG, "failedToReceiveAd: ");
                if (adFactoryListener != null) {
                    adFactoryListener.onError();
                }
            }
        });
        adView.loadNextAd();


    }
}
