// Stand-in for MoPub SDK (5.13) NativeAd: never created, since no native ad ever loads.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
    }
}
