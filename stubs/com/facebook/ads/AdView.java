// Stand-in for Facebook Audience Network (audience-network-sdk 5.x) AdView: an empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }
}
