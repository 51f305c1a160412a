// Stand-in for the display.io SDK's AdViewException.
package com.calsavex.ads.exceptions;

public class AdViewException extends Exception {

    public AdViewException(String message) {
        super(message);
    }
}
