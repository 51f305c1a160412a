// Stand-in for Google Mobile Ads (play-services-ads 19.x) AdRequest and its Builder; a request
// carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
