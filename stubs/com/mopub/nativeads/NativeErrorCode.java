// Stand-in for MoPub SDK (5.13) NativeErrorCode.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
