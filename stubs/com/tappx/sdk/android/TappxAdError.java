// Stand-in for Tappx SDK TappxAdError.
package com.tappx.sdk.android;

public enum TappxAdError {
    NO_FILL
}
