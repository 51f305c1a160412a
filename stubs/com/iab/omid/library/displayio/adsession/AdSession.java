// Stand-in for the Open Measurement SDK's AdSession (display.io build). It records nothing.
package com.iab.omid.library.displayio.adsession;

import android.view.View;

public class AdSession {

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession();
    }

    public void registerAdView(View adView) {
    }

    public void addFriendlyObstruction(View view) {
    }

    public void start() {
    }

    public void finish() {
    }
}
