// Stand-in for the display.io SDK's CompliantState.
package com.calsavex.ads.consent;

public enum CompliantState {
    UNKNOWN
}
