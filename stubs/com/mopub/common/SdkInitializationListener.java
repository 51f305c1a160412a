// Stand-in for MoPub SDK (5.13) SdkInitializationListener.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
