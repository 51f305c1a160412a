/*
 * Loads a MoPub native ad for a list-style slot and swaps it into this RelativeLayout. The
 * listener-taking constructor inflates native_ad_list_item as a placeholder before it starts
 * loadAds, while the AttributeSet constructor starts loading without inflating anything. loadAds
 * and its two callbacks share countReload. A failure chains into a new loadAds call with the next
 * key until three retries are used, and after that the listener gets onError.
 */
package com.huawei.ad.lib.mopub;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ad.lib.AdFactoryListener;
import com.huawei.ad.lib.R;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

public class MopubNativePartial extends RelativeLayout {

    private final String TAG = "MopubNativePartial";

    private AdFactoryListener adFactoryListener;
    private Context mContext;
    private MoPubNative mMoPubNative;
    private RequestParameters mRequestParameters;
    private int countReload = 0;

    public MopubNativePartial(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        loadAds("YOUR_NATIVE_AD_UNIT_ID");
    }

    public MopubNativePartial(Context context, AdFactoryListener adFactoryListener) {
        super(context);
        mContext = context;
        // The listener is stored before loadAds runs, so it is in place when the callbacks arrive.
        // This class has no setter for it.
        this.adFactoryListener = adFactoryListener;

        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.native_ad_list_item,this);


        loadAds("YOUR_NATIVE_AD_UNIT_ID");
    }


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
                View view = adapterHelper.getAdView(null, null, nativeAd, new ViewBinder.Builder(0).build());
                nativeAd.setMoPubNativeEventListener(moPubNativeEventListener);

                // The rendered ad takes the place of the inflated template.
                removeAllViews();
                // Without the removal, both the placeholder and the ad would sit in this layout.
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
                // Failure one goes to the _2 key, two to _3 and three to _4, and the fourth calls
                // onError. countReload is never reset, so any later failure on this view also ends
                // in onError.
                if (countReload == 1){
                    loadAds("YOUR_NATIVE_AD_UNIT_ID_2");
                }else if (countReload == 2){
                    loadAds("YOUR_NATIVE_AD_UNIT_ID_3");
                }else if (countReload == 3){
                    loadAds("YOUR_NATIVE_AD_UNIT_ID_4");
                }else {
                    if (adFactoryListener != null){
                        adFactoryListener.onError();
                    }
                }

            }
        });
        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.native_ad_list_item)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .mainImageId(R.id.native_main_image)
                .iconImageId(R.id.native_icon_image)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .sponsoredTextId(R.id.native_sponsored_text_view)
                .build());
        // Through the AttributeSet constructor this class has inflated nothing, so the lookup can
        // return null, which the check below allows for.
        final TextView tvSponsored = findViewById(R.id.native_sponsored_text_view);
        // The label is hidden when its text is null, empty or exactly "Sponsored". This runs on
        // every loadAds call before the request, so it acts on the placeholder and not on the ad
        // view added later.
        if (tvSponsored != null && (tvSponsored.getText() == null || tvSponsored.getText().equals("") || tvSponsored.getText().equals("Sponsored"))){
            tvSponsored.setVisibility(GONE);
        }
        mMoPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
        mMoPubNative.makeRequest(mRequestParameters);
    }
}
