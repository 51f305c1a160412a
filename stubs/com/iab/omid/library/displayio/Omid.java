// Stand-in for the Open Measurement SDK's Omid (display.io build). There is no measurement
// service to activate, so it never becomes active.
package com.iab.omid.library.displayio;

import android.content.Context;

public final class Omid {

    public static boolean isActive() {
        return false;
    }

    public static boolean activateWithOmidApiVersion(String version, Context context) {
        return false;
    }

    public static String getVersion() {
        return "1.0";
    }
}
