// Stand-in for Tappx SDK TappxBanner: an empty view whose load fails with NO_FILL on the main
// looper.
package com.tappx.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class TappxBanner extends FrameLayout {
    private TappxBannerListener mListener;

    public enum AdSize {
        SMART_BANNER
    }

    public TappxBanner(Context context, String appKey) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setListener(TappxBannerListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onBannerLoadFailed(this, TappxAdError.NO_FILL);
            }
        });
    }
}
