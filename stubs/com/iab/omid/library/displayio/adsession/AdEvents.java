// Stand-in for the Open Measurement SDK's AdEvents (display.io build). It records nothing.
package com.iab.omid.library.displayio.adsession;

public class AdEvents {

    public static AdEvents createAdEvents(AdSession adSession) {
        return new AdEvents();
    }

    public void impressionOccurred() {
    }
}
