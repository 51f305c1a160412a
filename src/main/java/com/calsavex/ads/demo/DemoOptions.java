/*
 * Supplies demo configuration: the constants name keys in the getAdParams JSON, getAdUnitType
 * selects which demo ad is built, and onDemoPrepared receives the resulting Ad.
 */
package com.calsavex.ads.demo;

import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.ads.AdUnitType;

import org.json.JSONObject;

public interface DemoOptions {
        String DELAY_BEFORE_CLOSE = "delayBeforeClose";
        String IS_FRAMED= "isFramed";
        String IS_REVEAL= "isReveal";
        String IS_MUTED = "isMuted";
        String IS_FULLWIDTH="isFullWidth";
        String AD_POSITION = "adPosition";
        String IS_STICKY = "isSticky";
        String STICKY_TIME = "stickyTyme";
        String IS_VIDEO_FORMAT = "isVideoFormat";
        String CLICK_URL = "clickUrl";
        String DEMO_MARKUP = "demoMarkup";


        /**
         * Read by DemoAdProvider through the key constants above; missing keys fall back to
         * defaults.
         */
        JSONObject getAdParams();
        AdUnitType getAdUnitType();
        void onDemoPrepared(Ad ad);
}
