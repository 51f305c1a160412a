// Stand-in for Google Mobile Ads (play-services-ads 19.x) AdSize: no ad is shown, so every size is
// BANNER.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context,
                                                                            int width) {
        return BANNER;
    }
}
