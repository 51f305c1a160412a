// Stand-in for the Open Measurement SDK's AdSessionConfiguration (display.io build).
package com.iab.omid.library.displayio.adsession;

public class AdSessionConfiguration {

    public static AdSessionConfiguration createAdSessionConfiguration(Owner impressionOwner, Owner videoEventsOwner, boolean isolateVerificationScripts) {
        return new AdSessionConfiguration();
    }
}
