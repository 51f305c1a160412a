// Stand-in for InMobi (9.x) InMobiNative: a load fails with no fill on the main looper, so there is
// never any ad content to return.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;

public class InMobiNative {
    private final NativeAdEventListener mListener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        mListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onAdLoadFailed(this, new InMobiAdRequestStatus("No fill"));
            }
        });
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdIconUrl() {
        return null;
    }

    public String getAdDescription() {
        return null;
    }

    public String getAdCtaText() {
        return null;
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent,
                                      int width) {
        return null;
    }

    public void reportAdClickAndOpenLandingPage() {
    }
}
