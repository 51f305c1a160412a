// Stand-in for the display.io SDK's MediumRectangle ad type. It creates no ad.
package com.calsavex.ads.ads;

import android.view.View;

import org.json.JSONObject;

public abstract class MediumRectangle extends AdUnit {

    MediumRectangle(String requestId, JSONObject data, JSONObject offering) {
        super(requestId, data, offering);
    }

    static AdUnit createAd(String subtype, String requestId, JSONObject data, JSONObject offering) {
        return null;
    }

    public abstract View getView();
}
