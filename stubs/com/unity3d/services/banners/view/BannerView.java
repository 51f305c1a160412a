// Stand-in for Unity Ads (3.x) com.unity3d.services.banners.view.BannerView: an empty view.
package com.unity3d.services.banners.view;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

    public BannerView(Context context) {
        super(context);
    }
}
