// Stand-in for the display.io SDK's DioSdkInternalException.
package com.calsavex.ads.exceptions;

public class DioSdkInternalException extends Exception {

    public DioSdkInternalException(String message, ErrorLevel level) {
        super(level + ": " + message);
    }
}
