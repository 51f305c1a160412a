// Stand-in for the Open Measurement SDK's Partner (display.io build).
package com.iab.omid.library.displayio.adsession;

public class Partner {

    public static Partner createPartner(String name, String version) {
        return new Partner();
    }
}
