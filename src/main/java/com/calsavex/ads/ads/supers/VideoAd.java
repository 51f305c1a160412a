/*
 * Base for ad units that play video, keeping the constructor arguments of AdUnit and exposing the
 * player that subclasses assign.
 */
package com.calsavex.ads.ads.supers;

import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.components.VideoPlayer;

import org.json.JSONObject;

public abstract class VideoAd extends AdUnit {
    protected VideoPlayer player;

    public VideoPlayer getPlayer() {
        return player;
    }

    public VideoAd(String requestId, JSONObject data, JSONObject offering) {
        super(requestId, data, offering);
    }
}
