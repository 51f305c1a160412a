// Stand-in for the display.io SDK's BannerPlacement, built like the MediumRectanglePlacement next to it.
package com.calsavex.ads;

import android.content.Context;
import android.view.View;

import com.calsavex.ads.containers.BannerAdContainer;

public class BannerPlacement extends Placement {

    public BannerPlacement(String id) {
        super(id);
    }

    public View getBanner(Context context, String requestId) {
        return new BannerAdContainer(context, this, requestId).getContainedView();
    }
}
