// Stand-in for the display.io SDK's AdEventListener.
package com.calsavex.ads.listeners;

import com.calsavex.ads.ads.Ad;

public interface AdEventListener {
    void onShown(Ad ad);

    void onFailedToShow(Ad ad);

    void onClicked(Ad ad);

    void onClosed(Ad ad);

    void onAdCompleted(Ad ad);
}
