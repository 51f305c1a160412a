// Stand-in for Mintegral SDK (legacy com.mintegral.msdk package) MTGBannerView: an empty view whose
// load fails on the main looper.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MTGBannerView extends FrameLayout {
    private BannerAdListener mListener;

    public MTGBannerView(Context context) {
        super(context);
    }

    public MTGBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(BannerSize bannerSize, String unitId) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        mListener = listener;
    }

    /**
     * Always posts onLoadFailed("No fill") to the main looper, where Mintegral would request a
     * banner ad.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onLoadFailed("No fill");
            }
        });
    }

    public void release() {
    }
}
