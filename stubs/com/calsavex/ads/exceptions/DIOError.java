// Stand-in for the display.io SDK's DIOError, the error handed to its listeners.
package com.calsavex.ads.exceptions;

public class DIOError extends Exception {

    public DIOError(String message) {
        super(message);
    }
}
