// Stand-in for ironSource (mediationsdk 7.x) IronSourceBannerLayout: an empty view whose load fails
// on the main looper.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener mBannerListener;

    public IronSourceBannerLayout(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener listener) {
        mBannerListener = listener;
    }

    /**
     * Always posts onBannerAdLoadFailed to the main looper, where ironSource would request a
     * banner.
     */
    void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mBannerListener != null) {
                mBannerListener.onBannerAdLoadFailed(new IronSourceError());
            }
        });
    }
}
