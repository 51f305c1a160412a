// Stand-in for the display.io SDK's VastAd, the base of its VAST video ads: it takes the first
// entry of the ad's "videos" as the media file and fires no beacons.
package com.calsavex.ads.ads.supers;

import android.net.Uri;
import android.view.View;

import com.calsavex.ads.ads.components.VideoPlayer;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.exceptions.ErrorLevel;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class VastAd extends VideoAd {
    protected JSONObject videoData;
    protected String url;

    protected VastAd(String requestId, JSONObject data, JSONObject offering) {
        super(requestId, data, offering);
    }

    public View getView() throws AdViewException {
        if (player == null) {
            throw new AdViewException("Player is not defined");
        }
        return player.getView();
    }

    protected void renderAdComponents() {
        player = new VideoPlayer();
        setVideoFeatures();
        player.render(context.get());
    }

    protected void playFromFile() {
        player.start(Uri.parse(url), 0.0);
    }

    protected void parseMediaFile() throws DioSdkInternalException {
        JSONArray videos = data.optJSONArray("videos");
        if (videos == null || videos.length() == 0) {
            throw new DioSdkInternalException("no media file", ErrorLevel.ErrorLevelError);
        }
        videoData = videos.optJSONObject(0);
    }

    protected void callMetricAdLoad() {
    }

    protected abstract void setVideoFeatures();

    @Override
    protected void callImpBeacon() {
    }
}
