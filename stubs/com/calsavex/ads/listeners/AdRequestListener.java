// Stand-in for the display.io SDK's AdRequestListener.
package com.calsavex.ads.listeners;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.exceptions.DIOError;

public interface AdRequestListener {
    void onAdReceived(AdProvider adProvider);

    void onNoAds(DIOError error);
}
