// Stand-in for the display.io SDK's DioSdkException.
package com.calsavex.ads.exceptions;

public class DioSdkException extends Exception {

    public DioSdkException(String message) {
        super(message);
    }
}
