// Stand-in for the display.io SDK's ConsentState.
package com.calsavex.ads.consent;

public enum ConsentState {
    UNKNOWN,
    YES,
    NO
}
