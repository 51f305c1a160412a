// Stand-in for Google Mobile Ads (play-services-ads 19.x) InitializationStatus: only passed to the
// completion listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
