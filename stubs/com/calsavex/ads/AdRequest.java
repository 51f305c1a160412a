// Stand-in for the display.io SDK's AdRequest. It serves no ad: requestAd answers onNoAds.
package com.calsavex.ads;

import android.os.Handler;
import android.os.Looper;

import com.calsavex.ads.demo.DemoOptions;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.listeners.AdRequestListener;

import java.util.UUID;

public class AdRequest {
    private final String placementId;
    private final String id;
    private AdRequestListener listener;

    AdRequest(String placementId) {
        this(placementId, UUID.randomUUID().toString(), null);
    }

    AdRequest(String placementId, String id, DemoOptions options) {
        this.placementId = placementId;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setAdRequestListener(AdRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Posts onNoAds to the main looper, as an answer from the ad service would arrive.
     */
    public void requestAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAds(new DIOError("No ads for placement " + placementId));
                }
            }
        });
    }

    public AdProvider getAdProvider() throws DioSdkException {
        throw new DioSdkException("No ad received for request " + id);
    }
}
