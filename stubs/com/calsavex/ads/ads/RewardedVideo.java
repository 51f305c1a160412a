// Stand-in for the display.io SDK's RewardedVideo ad holder. It creates no ad.
package com.calsavex.ads.ads;

import org.json.JSONObject;

public class RewardedVideo {

    static AdUnit createAd(String subtype, String requestId, JSONObject data, JSONObject offering) {
        return null;
    }
}
