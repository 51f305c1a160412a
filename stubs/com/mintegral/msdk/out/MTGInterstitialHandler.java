// Stand-in for Mintegral SDK (legacy com.mintegral.msdk package) MTGInterstitialHandler: a preload
// fails on the main looper; nothing is shown.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class MTGInterstitialHandler {
    private InterstitialListener mListener;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        mListener = listener;
    }

    public void preload() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onInterstitialLoadFail("No fill");
            }
        });
    }

    public void show() {
    }
}
