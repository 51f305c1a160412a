// Stand-in for MoPub SDK (5.13) MoPubErrorCode.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
