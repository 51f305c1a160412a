// Stand-in for InMobi (9.x) SdkInitializationListener; the error is null on success.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
