// Stand-in for the display.io SDK's Ad, the base of AdUnit: the shared ad state, with no ad behind it.
package com.calsavex.ads.ads;

import android.content.Context;

import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.listeners.AdEventListener;

import org.json.JSONObject;

public abstract class Ad {
    protected String id;
    String requestId;
    protected String placementId;
    protected String placementType;
    String format;
    protected JSONObject data;
    JSONObject offering;
    JSONObject params;

    protected boolean loaded;
    protected boolean impressed;
    protected boolean beenRendered;
    protected boolean isWatermarNeeded;
    boolean isInterstitial;
    boolean isBanner;
    boolean isInfeed;
    boolean isMediumRectangle;
    boolean isInterscroller;
    boolean isRewardedVideo;

    protected AdEventListener eventListener;

    Ad(String requestId, JSONObject data, JSONObject offering) {
        this.requestId = requestId;
        this.data = data;
        this.offering = offering;
    }

    protected abstract void createAdView(Context context) throws AdViewException;

    public abstract void preload() throws DioSdkInternalException;

    void setPlacementType(String placementType) {
        this.placementType = placementType;
    }

    protected String getPlacementId() {
        return placementId;
    }

    public boolean hasBeenRendered() {
        return beenRendered;
    }

    public void setEventListener(AdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * There is no ad activity to show it in, so the listener hears onFailedToShow.
     */
    public void showAd(Context context) {
        if (eventListener != null) {
            eventListener.onFailedToShow(this);
        }
    }
}
