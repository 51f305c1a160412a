// Stand-in for the display.io SDK's AdLoadListener.
package com.calsavex.ads.listeners;

import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.exceptions.DIOError;

public interface AdLoadListener {
    void onLoaded(Ad ad);

    void onFailedToLoad(DIOError error);
}
