// Stand-in for the display.io SDK's Banner ad type. It creates no ad.
package com.calsavex.ads.ads;

import android.view.View;

import com.calsavex.ads.ads.supers.HtmlAd;

import org.json.JSONObject;

public abstract class Banner extends HtmlAd {

    Banner(String requestId, JSONObject data, JSONObject offering) {
        super(requestId, data, offering);
    }

    static AdUnit createAd(String subtype, String requestId, JSONObject data, JSONObject offering) {
        return null;
    }

    public abstract View getView();
}
