// Stand-in for MoPub SDK (5.13) MoPubView: an empty view whose load fails with NO_FILL on the main
// looper.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    private BannerAdListener mListener;

    public enum MoPubAdSize {
        HEIGHT_50,
        HEIGHT_250
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    public MoPubView(Context context) {
        super(context);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(MoPubAdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAutorefreshEnabled(boolean enabled) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        mListener = listener;
    }

    /**
     * Always posts onBannerFailed with NO_FILL to the main looper; the size, ad unit id and
     * autorefresh setters are ignored, unlike MoPub.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onBannerFailed(this, MoPubErrorCode.NO_FILL);
            }
        });
    }
}
