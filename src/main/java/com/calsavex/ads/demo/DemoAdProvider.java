/*
 * Builds a fixed JSON ad response for demo mode from DemoOptions, so an ad can be shown without a
 * real ad request. getDemoAdParams dispatches on the ad unit type. buildInterscrollerAd reads the
 * demo flags, fills a video or display template, then writes the interscroller type and behaviour
 * flags into that template's ad.data object. A null result means no demo ad could be built.
 */
package com.calsavex.ads.demo;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DemoAdProvider {

    public static final String TAG = "DemoAdProvider";

    /**
     * Only INTERSCROLLER yields JSON; every other type returns null.
     */
    public static JSONObject getDemoAdParams(DemoOptions demoOptions) {

        switch (demoOptions.getAdUnitType()) {

            case INTERSCROLLER:
                return buildInterscrollerAd(demoOptions.getAdParams());

            default:
                return null;
        }

    }

    private static JSONObject buildInterscrollerAd(JSONObject params) {
        // A missing or empty markup returns null before any template is built; in the video case
        // this markup is used as the video URL.
        String demoMarkup = params.optString(DemoOptions.DEMO_MARKUP, "");

        if ( demoMarkup.isEmpty() ) {
            return null;
        }

        // Defaults when a key is absent: not reveal, not sticky, hold period 0, muted, and an
        // empty click URL.
        boolean isReveal = params.optBoolean(DemoOptions.IS_REVEAL, false);
        boolean isSticky = params.optBoolean(DemoOptions.IS_STICKY, false);
        int stickyTime = params.optInt(DemoOptions.STICKY_TIME, 0);
        boolean isMuted = params.optBoolean(DemoOptions.IS_MUTED, true);
        String clickUrl = params.optString(DemoOptions.CLICK_URL, "");

        JSONObject res;

        // Video is chosen when the flag is absent; the close delay, 5 by default, is only read for
        // display ads, where it becomes xButtonCountdown.
        if (params.optBoolean(DemoOptions.IS_VIDEO_FORMAT, true)) {
            res = buildVideoAd(demoMarkup);
        } else {
            int countdown = params.optInt(DemoOptions.DELAY_BEFORE_CLOSE, 5);
            res = buildDisplayAd(demoMarkup, countdown);
        }


        // Both templates nest a data object under ad, so these flags land beside the markup or
        // video list. Any exception here, such as a template left without its ad object after a
        // failed put, returns null instead of half-filled JSON.
        try {
            JSONObject adParams = res.optJSONObject("ad");
            adParams.put("type", "interscroller");
            JSONObject data = adParams.getJSONObject("data");
            data.put("defaultMute", isMuted);
            data.put("reveal", isReveal);
            data.put("sticky", isSticky);
            data.put("holdPeriod", stickyTime);
            data.put("clickUrl", clickUrl);


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            // Logs the result pretty-printed with an indent of 4; a failure here is only printed
            // and res is still returned.
            Log.d(TAG, res.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }

       return res;

    }

    /**
     * Builds an MRAID tag display ad; if a put fails, the partly filled object is returned rather
     * than null.
     */
    private static JSONObject buildDisplayAd(String markup, int xButtonCountdown) {
        JSONObject res = new JSONObject();
        try {
            JSONObject ad = new JSONObject();
            JSONObject data = new JSONObject();
            JSONObject offering = new JSONObject();

            offering.put("type", "rtb_video");

            data.put("markup", markup);
            data.put("xButtonCountdown", xButtonCountdown);
            data.put("imp", "");
            data.put("impExtra", new JSONArray());
            data.put("isMraid", true);

            ad.put("subtype", "mraidTag");
            ad.put("data", data);

            res.put("adId", "test_display");
            res.put("ad", ad);
            res.put("offering", offering);
            res.put("priority", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * The URL becomes the single progressive-delivery profile in the videos array.
     */
    private static JSONObject buildVideoAd(String videoUrl) {
        JSONObject res = new JSONObject();
        try {
            JSONObject ad = new JSONObject();
            JSONObject data = new JSONObject();
            JSONArray videos = new JSONArray();
            JSONObject profile = new JSONObject();
            JSONObject offering = new JSONObject();

            profile.put("delivery", "progressive");
            profile.put("url", videoUrl);
            videos.put(profile);

            offering.put("type", "videoVast");

            data.put("duration", 30);
            data.put("verificationScripts", new JSONArray());
            data.put("videos", videos);
            data.put("endCard", null);

            ad.put("subtype", "videoVast");
            ad.put("data", data);

            res.put("adId", "test_video");
            res.put("ad", ad);
            res.put("offering", offering);
            res.put("priority", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return res;
    }

}
