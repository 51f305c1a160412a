// Stand-in for MoPub SDK (5.13) MoPubStaticNativeAdRenderer: no ad is ever rendered.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
