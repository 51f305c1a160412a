// Stand-in for the display.io SDK's AdProvider. It holds no ad: loadAd answers onFailedToLoad.
package com.calsavex.ads;

import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.listeners.AdLoadListener;

public class AdProvider {
    private AdLoadListener listener;

    public AdUnit getAd() {
        return null;
    }

    public void setAdLoadListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() throws DioSdkException {
        if (listener != null) {
            listener.onFailedToLoad(new DIOError("No ad to load"));
        }
    }
}
