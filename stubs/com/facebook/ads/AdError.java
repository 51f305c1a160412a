// Stand-in for Facebook Audience Network (audience-network-sdk 5.x) AdError: carries the error
// message.
package com.facebook.ads;

public class AdError {
    private final String mErrorMessage;

    public AdError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
