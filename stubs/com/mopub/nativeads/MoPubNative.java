// Stand-in for MoPub SDK (5.13) MoPubNative: a request fails with NETWORK_NO_FILL on the main
// looper.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPubNative {
    private final MoPubNativeNetworkListener mListener;

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        mListener = listener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
    }

    /**
     * Always posts onNativeFail(NETWORK_NO_FILL) to the main looper instead of requesting a native
     * ad, as MoPub would.
     */
    public void makeRequest(RequestParameters requestParameters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            }
        });
    }
}
