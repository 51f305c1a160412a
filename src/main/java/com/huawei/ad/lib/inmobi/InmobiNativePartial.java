/*
 * Native ad view that inflates a fixed layout, requests an InMobi native ad when it is built and
 * fills the layout once the ad loads. loadAds stores each request in nativeAd, and one shared
 * listener handles the results. On success it notifies the AdFactoryListener and then calls
 * setViews to bind the text, icon, primary view and button. A failure triggers a retry with other
 * ids, up to twice, before the error is reported. If MasterAds says InMobi is not initialized, the
 * error is reported at once.
 */
package com.huawei.ad.lib.inmobi;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ad.lib.AdFactoryListener;
import com.huawei.ad.lib.MasterAds;
import com.huawei.ad.lib.R;
import com.huawei.ad.lib.SizeUtils;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.squareup.picasso.Picasso;

public class InmobiNativePartial extends RelativeLayout {

    private Context mContext;
    private InMobiNative nativeAd;
    private static final String TAG = "InmobiNativePartial";
    private AdFactoryListener adFactoryListener;
    /**
     * Counts failed loads across retries; nothing resets it, so the retry sequence runs only once
     * for each view.
     */
    private int countReload = 0;

    public InmobiNativePartial(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.inmobi_native, this);
        loadAds(1584796855126L);
    }

    public InmobiNativePartial(Context context, AdFactoryListener adListener) {
        super(context);
        mContext = context;
        // Set before loadAds so an immediate error from an uninitialized SDK reaches this
        // listener; the attrs constructor has no listener at that point.
        this.adFactoryListener = adListener;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.inmobi_native, this);
        loadAds(1584796855126L);
    }

    public void setAdListener(AdFactoryListener adListener) {
        this.adFactoryListener = adListener;
    }

    private void loadAds(Long id) {
        // No request is made while InMobi is not initialized, and the error goes to the listener
        // only if one is set.
        if (!MasterAds.getInstance(mContext).isInitInmobi()) {
            if (adFactoryListener != null)
                adFactoryListener.onError();
            return;
        }
        // Each call replaces nativeAd, so setViews binds the most recently requested ad.
        nativeAd = new InMobiNative(mContext, id, listener);
        nativeAd.load();
    }

    private void setViews() {

        ImageView icon = findViewById(R.id.adIcon);
        TextView title = findViewById(R.id.adTitle);
        TextView description = findViewById(R.id.adDescription);
        Button action = findViewById(R.id.adAction);
        RelativeLayout content = findViewById(R.id.adContent);

        Log.e(TAG, "setViews: " + nativeAd.getAdTitle());
        Picasso.get().load(nativeAd.getAdIconUrl()).into(icon);
        title.setText(nativeAd.getAdTitle());
        description.setText(nativeAd.getAdDescription());
        action.setText(nativeAd.getAdCtaText());
        // Screen metrics come from the window of mContext, which must be an Activity or the cast
        // below throws ClassCastException.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The primary view is as wide as the screen minus _40sdp in pixels: a 1080 px screen with
        // _40sdp at 120 px gives 960 px.
        View primaryView = nativeAd.getPrimaryViewOfWidth(mContext, content,
                this, displaymetrics.widthPixels - SizeUtils.convertSdpToPixel(mContext, R.dimen._40sdp));
        content.addView(primaryView);
        action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeAd.reportAdClickAndOpenLandingPage();
            }
        });

    }

    private NativeAdEventListener listener = new NativeAdEventListener() {
        @Override
        public void onAdReceived(InMobiNative inMobiNative) {
            super.onAdReceived(inMobiNative);
            Log.e(TAG, "onAdReceived: ");
        }

        @Override
        public void onAdLoadSucceeded(
                InMobiNative inMobiNative) {
            super.onAdLoadSucceeded(inMobiNative);
            Log.e(TAG, "onAdLoadSucceeded: ");
            if (adFactoryListener != null) {
                adFactoryListener.onLoaded();
            }
            // The listener is told first, so the views are bound only after onLoaded returns.
            setViews();
        }

        @Override
        public void onAdLoadFailed(
                InMobiNative inMobiNative,
                InMobiAdRequestStatus adRequestStatus) {
            super.onAdLoadFailed(inMobiNative, adRequestStatus);
            // First failure sets 1 and loads the second id, second failure sets 2 and loads the
            // third, and the third failure reports onError.
            countReload++;
            Log.e(TAG, "onAdLoadFailed: " + adRequestStatus.getMessage() + "  " + countReload);
            // Retry with fallback placements before reporting the error
            if (countReload == 1) {
                loadAds(1586359931291L);
            } else if (countReload == 2) {
                loadAds(1584901447282L);
            } else {
                if (adFactoryListener != null) {
                    adFactoryListener.onError();
                }
            }
        }
    };

}
