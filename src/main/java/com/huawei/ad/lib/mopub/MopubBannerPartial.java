/*
 * Shows a MoPub banner inside a RelativeLayout and, when that banner fails, adds a
 * MopubNativeBannerPartial on top as a fallback. The constructor inflates the layout, finds the
 * MoPubView and calls loadAd straight away, so the request starts as soon as the view is built. A
 * listener given later through setListener is read only when the load callback fires.
 */
package com.huawei.ad.lib.mopub;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.huawei.ad.lib.AdFactoryListener;
import com.huawei.ad.lib.R;
import com.huawei.ad.lib.adunitid.AdUnit;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MopubBannerPartial extends RelativeLayout {

    private String TAG = "MopubBannerPartial";
    private Context mContext;

    private MoPubView moPubView;
    private AdFactoryListener adFactoryListener;

    public MopubBannerPartial(Context context) {
        super(context);
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.mopub_banner,this);
        moPubView = findViewById(R.id.banner_mopubview);
        LayoutParams layoutParams = (LayoutParams) moPubView.getLayoutParams();
        moPubView.setLayoutParams(layoutParams);
        // loadAd sets HEIGHT_50 before it sends the request, so that is the size in effect for the
        // request.
        moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250);
        loadAd();
    }

    public void setListener(AdFactoryListener adFactoryListener) {
        this.adFactoryListener = adFactoryListener;
    }

    private boolean isReload = false;
    private void loadAd() {
        Log.e(TAG, "Load Banner" );
        moPubView.setAdUnitId(AdUnit.getMopubBannerId());
        Log.e( TAG,"loadAd: " + AdUnit.getMopubBannerId());
        // With autorefresh off, the banner loads once per loadAd call, and nothing here requests
        // it again.
        moPubView.setAutorefreshEnabled(false);
        moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                Log.e(TAG, "onBannerLoaded: " );
                if (adFactoryListener != null){
                    adFactoryListener.onLoaded();
                }
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                Log.e(TAG, "onBannerFailed: " );
                // Fall back to a native banner when the banner fails to load
                MopubNativeBannerPartial mopubNativeBannerPartial = new MopubNativeBannerPartial(mContext);
               addView(mopubNativeBannerPartial);
            }

            @Override
            public void onBannerClicked(MoPubView banner) {

            }

            @Override
            public void onBannerExpanded(MoPubView banner) {

            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {

            }
        });
        moPubView.loadAd();
    }
}
