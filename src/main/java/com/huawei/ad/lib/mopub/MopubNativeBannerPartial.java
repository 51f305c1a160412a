/*
 * Loads a MoPub native ad laid out as a banner and adds the rendered view to this RelativeLayout.
 * Both constructors start loading at once with the first ad unit key. Each failure calls loadAds
 * again, and countReload, shared across those calls, picks the next key or decides to report the
 * error. The listener from setListener gets onLoaded after the ad view is added, or onError once
 * the keys run out.
 */
package com.huawei.ad.lib.mopub;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.ad.lib.AdFactoryListener;
import com.huawei.ad.lib.R;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

public class MopubNativeBannerPartial extends RelativeLayout {

    private final String TAG = "MopubNativeBanner";

    private AdFactoryListener adFactoryListener;
    private Context mContext;
    private MoPubNative mMoPubNative;
    private RequestParameters mRequestParameters;
    /**
     * Counts failures over the life of this view and is never reset, so after a success the next
     * failure continues from the count already reached.
     */
    private int countReload = 0;

    public MopubNativeBannerPartial(Context context) {
        super(context);
        mContext = context;

        loadAds("YOUR_NATIVE_BANNER_AD_UNIT_ID");
    }

    public MopubNativeBannerPartial(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        loadAds("YOUR_NATIVE_BANNER_AD_UNIT_ID");
    }

    public void setListener(AdFactoryListener adFactoryListener) {
        this.adFactoryListener = adFactoryListener;
    }


    /**
     * Each call builds a fresh MoPubNative for the given key, registers the static renderer and
     * sends the request. Results arrive later through the network listener below.
     */
    public void loadAds(String key) {

        mMoPubNative = new MoPubNative(mContext, key, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                Log.e(TAG, "onNativeLoad:xxx ");

                NativeAd.MoPubNativeEventListener moPubNativeEventListener = new NativeAd.MoPubNativeEventListener() {
                    @Override
                    public void onImpression(View view) {

                    }

                    @Override
                    public void onClick(View view) {

                    }
                };
                AdapterHelper adapterHelper = new AdapterHelper(mContext, 0, 2);
                // The view is built by the renderer registered in loadAds, which fills the
                // mopub_native_banner layout with the ad's title, text, images and call-to-action.
                View view = adapterHelper.getAdView(null, null, nativeAd, new ViewBinder.Builder(0).build());
                nativeAd.setMoPubNativeEventListener(moPubNativeEventListener);

                addView(view);
                if (adFactoryListener != null){
                    adFactoryListener.onLoaded();
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                Log.e(TAG, "onNativeFail: " );
                // Retry with the next fallback ad unit, up to three times
                countReload++;
                // The first failure moves to the _2 key, the second to _3 and the third to _4, and
                // a fourth reports onError. Any later failure also goes to onError because the
                // count keeps rising.
                if (countReload == 1){
                    loadAds("YOUR_NATIVE_BANNER_AD_UNIT_ID_2");
                }else if (countReload == 2){
                    loadAds("YOUR_NATIVE_BANNER_AD_UNIT_ID_3");
                }else if (countReload == 3){
                    loadAds("YOUR_NATIVE_BANNER_AD_UNIT_ID_4");
                }else {
                    if (adFactoryListener != null){
                        adFactoryListener.onError();
                    }
                }

            }
        });
        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.mopub_native_banner)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .mainImageId(R.id.native_main_image)
                .iconImageId(R.id.native_icon_image)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build());
        mMoPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
        mMoPubNative.makeRequest(mRequestParameters);
    }
}
