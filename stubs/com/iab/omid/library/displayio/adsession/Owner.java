// Stand-in for the Open Measurement SDK's Owner (display.io build).
package com.iab.omid.library.displayio.adsession;

public enum Owner {
    NATIVE
}
