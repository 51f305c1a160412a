// Stand-in for InMobi (9.x) InMobiAdRequestStatus: carries the status message.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    private final String mMessage;

    public InMobiAdRequestStatus(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
