/*
 * Base for every renderable ad unit. A static factory turns placement JSON into a concrete
 * subtype, and each instance then carries its listeners, an optional Open Measurement session and
 * its host context through preload, render, impression, click and close. A successful preload is
 * passed to every registered preload listener. The first impression stamps openTime, fires the
 * impression beacon and notifies OM and the event listener. Close notifies listeners, finishes the
 * OM session and removes the ad request from its placement. Beacons are pinged in an AsyncTask, so
 * the network call runs in the background rather than on the caller's thread.
 */
package com.calsavex.ads.ads;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.util.TypedValue;

import com.calsavex.ads.Controller;
import com.calsavex.ads.DioActivity;
import com.calsavex.ads.DioGenericActivity;
import com.calsavex.ads.ads.components.OmController;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.iab.omid.library.displayio.adsession.AdSession;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdUnit extends Ad {
    protected DioGenericActivity activity;
    /**
     * Held weakly so the ad does not keep a host Activity alive; redirect reads it, and
     * detachActivityRefs clears it.
     */
    protected WeakReference<Context> context;

    /**
     * Milliseconds since the epoch of the first impression, set by markImpressed; zero means not
     * yet shown, which wasShown relies on.
     */
    protected long openTime = 0;

    /**
     * Listeners are notified in insertion order; a listener added twice is called twice.
     */
    protected ArrayList<AdUnit.OnPreloadListener> preloadListeners = new ArrayList<>();

    protected OnFinishListener finishListener;
    protected OnErrorListener errorListener;
    protected OnClickListener clickListener;
    protected OnCloseListener closeListener;
    protected OnImpressionListener impressionListener;

    public AdUnit(String requestId, JSONObject data, JSONObject offering) {
        super(requestId, data, offering);
    }

    /**
     * onNoFill has an empty default, so a listener overrides it only if it cares about no-fill;
     * onLoaded and onError must be implemented.
     */
    public static abstract class OnPreloadListener {
        public abstract void onLoaded();

        public void onNoFill() {
        }

        public abstract void onError();
    }

    public static abstract class OnFinishListener {
        public abstract void onFinish();
    }

    public static abstract class OnImpressionListener {
        public abstract void onView();
    }

    public static abstract class OnCloseListener {
        public abstract void onClose();
    }

    public static abstract class OnClickListener {
        public abstract void onClick();
    }

    public static abstract class OnErrorListener {
        public abstract void onError();
    }

    /**
     * Stays null until setOmAdSession is called. close finishes and nulls it, and markImpressed
     * passes it to OmController even when it is null.
     */
    protected AdSession omAdSession;

    protected void setOmAdSession(AdSession adSession) {
        omAdSession = adSession;
    }

    protected abstract void callImpBeacon();

    @Override
    protected void createAdView(Context context) throws AdViewException {
    }

    /**
     * The unit is marked loaded before any listener is called, so a listener that calls back into
     * the ad already sees it as loaded.
     */
    protected void broadcastPreloadSuccess() {
        if(!this.loaded) this.loaded = true;
        for (AdUnit.OnPreloadListener listener : this.preloadListeners) {
            listener.onLoaded();
        }
        Controller.getInstance().logMessage("Preload success", android.util.Log.DEBUG, "com.calsavex.ads.ads");
    }

    public void addPreloadListener(AdUnit.OnPreloadListener listener) {
        preloadListeners.add(listener);
    }

    public abstract void render(Context context) throws DioSdkInternalException;

    @Override
    public void preload() throws DioSdkInternalException {
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    protected void setFormat(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    /**
     * Width comes from the ad data key "w"; optInt yields 0 when the key is missing or not
     * numeric.
     */
    public int getWidth() {
        return this.data.optInt("w");
    }

    public int getHeight() {
        return this.data.optInt("h");
    }

    /**
     * Square or missing dimensions count as landscape: w=300, h=300 gives "landscape"; w=320,
     * h=480 gives "portrait".
     */
    public String getOrientation() {
        return getHeight() > getWidth() ? "portrait" : "landscape";
    }

    /**
     * Returns null for an unknown type, or when "data", "type" or "subtype" is missing (the
     * JSONException is logged). Type "Banner" matches the "banner" case because of the
     * lowercasing, but setPlacementType still receives the original "Banner".
     */
    public static AdUnit factory(String requestId, JSONObject placementData, JSONObject offering) {
        AdUnit ad = null;
        try {
            JSONObject adData = placementData.getJSONObject("data");
            String type = placementData.getString("type");

            switch (type.toLowerCase()) {
                case "interstitial":
                    ad = Interstitial.createAd(placementData.getString("subtype"), requestId, adData, offering);
                    // Each branch sets the unit's kind flag only when the creator actually
                    // returned a unit.
                    if (ad != null) ad.isInterstitial = true;
                    break;
                case "banner":
                    ad = Banner.createAd(placementData.getString("subtype"), requestId, adData, offering);
                    if (ad != null) ad.isBanner = true;
                    break;
                case "infeed":
                    ad = Infeed.createUnit(placementData.getString("subtype"), requestId, adData, offering);
                    if (ad != null) ad.isInfeed = true;
                    break;
                case "mediumrectangle":
                    ad = MediumRectangle.createAd(placementData.getString("subtype"), requestId, adData, offering);
                    if (ad != null) ad.isMediumRectangle = true;
                    break;
                case "interscroller":
                    ad = Interscroller.createAd(placementData.getString("subtype"), requestId, adData, offering);
                    if (ad != null) ad.isInterscroller = true;
                    break;
                case "rewardedvideo":
                    ad = RewardedVideo.createAd(placementData.getString("subtype"), requestId, adData, offering);
                    if (ad != null) ad.isRewardedVideo = true;
                    break;
            }

            if (ad != null) {
                ad.setPlacementType(type);
            }
        } catch (JSONException jsonEx) {
            android.util.Log.e("com.calsavex.ads.ads", jsonEx.getLocalizedMessage(), jsonEx);
        }
        return ad;
    }

    /**
     * True once markImpressed has stamped openTime.
     */
    public boolean wasShown() {
        return openTime > 0;
    }

    /**
     * The order matters. Listeners hear onClosed first. The OM session is then finished and
     * nulled, so a second close does not finish it again. Finally the placement drops this
     * request, and a failed placement lookup is only logged.
     */
    public void close() {
        if(eventListener != null) this.eventListener.onClosed(this);
        if (omAdSession != null) {
            Log.i("com.calsavex.ads.ads", "OM session finish");
            omAdSession.finish();
            omAdSession = null;
        }

        try {
            Controller.getInstance().getPlacement(placementId).destroyAdRequest(requestId);
        } catch (DioSdkException e) {
            android.util.Log.e("com.calsavex.ads.ads", e.getLocalizedMessage(), e);
        }

    }

    public String getId() {
        return this.id;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Converts density-independent pixels using the app context's display metrics and truncates
     * the result: at a density of 1.5, 15 dp gives 22.5 and returns 22.
     */
    public int getDpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Controller.getInstance().getContext().getResources().getDisplayMetrics());
    }

    /**
     * Drops the host Activity, the context and the error listener so the ad no longer points at
     * that screen; the other listeners stay set.
     */
    public void detachActivityRefs() {
        if (this.activity != null) {
            this.activity = null;
        }

        if (this.context != null && this.context.get() != null) {
            this.context = null;
        }

        this.errorListener = null;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    public void setOnErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void removeOnClickListener() {
        this.clickListener = null;
    }

    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Uses the click URL under "clk" in the ad data; a missing key throws JSONException, which is
     * printed, and no redirect happens.
     */
    protected void redirect() {

        try {
            this.redirect(this.data.getString("clk"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void activityPaused() {

    }

    public void activityResumed() {

    }

    /**
     * Guarded by the impressed flag, so only the first call stamps openTime, fires the impression
     * beacon, reports to OM and notifies onShown.
     */
    protected void markImpressed() {
        if (!this.impressed) {
            android.util.Log.d("com.calsavex.ads.ads", "Impression event on placement " + this.placementId);
            this.openTime = System.currentTimeMillis();
            this.impressed = true;

            this.callImpBeacon();
            OmController.getInstance().impressionOccured(this.omAdSession);
            if(eventListener != null) this.eventListener.onShown(this);
        }
    }

    /**
     * The event listener hears onClicked first. Inside a DioGenericActivity the redirect runs
     * there directly. From any other context, DioActivity is launched with the URL under "clk" and
     * cmd "redirect", plus appId and cpnId when the offering type is "app". Any exception is
     * printed and swallowed.
     */
    protected void redirect(String url) {
        try {
            if(eventListener != null) this.eventListener.onClicked(this);
            String redirectType = this.offering.optString("type");
            if (this.context.get() instanceof DioGenericActivity) {
                if ("app".equals(redirectType)) {
                    ((DioGenericActivity) this.context.get()).redirectToApp(url, this.offering.optString("id"), this.offering.optString("cpn"));
                } else {
                    ((DioGenericActivity) this.context.get()).doExtRedirect(url);
                }
            } else {
                Intent intent;
                intent = new Intent(this.context.get(), DioActivity.class);
                intent.putExtra("clk", url);
                intent.putExtra("cmd", "redirect");
                if ("app".equals(redirectType)) {
                    intent.putExtra("appId", this.offering.optString("id"));
                    intent.putExtra("cpnId", this.offering.optString("cpn"));
                }
                // Android requires this flag when an Activity is started from a context that is
                // not itself an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.get().startActivity(intent);
            }
        } catch (Exception eUrl) {
            eUrl.printStackTrace();
        }
    }

    /**
     * Runs the ping off the main thread and turns any exception into false; callBeacon never reads
     * the result.
     */
    protected static class CallBeaconTask extends AsyncTask<URL, URL, Boolean> {
        protected Boolean doInBackground(URL... params) {
            try {
                return pingUrl(params[0]);
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Fire-and-forget: a malformed link is logged and no request is made.
     */
    public static void callBeacon(String link) {
        try {
            URL url = new URL(link);
            new CallBeaconTask().execute(new URL[]{url});
        } catch (MalformedURLException malFormedEx) {
            android.util.Log.e("com.calsavex.ads.ads", malFormedEx.getLocalizedMessage() + " wrong link");
        }
    }

    /**
     * Sends the device user agent only when the descriptor holds a non-empty "ua". It opens the
     * response stream and closes it without reading the body. IOExceptions propagate to
     * CallBeaconTask, which turns them into false.
     */
    private static boolean pingUrl(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        String ua = (String) Controller.getInstance().deviceDescriptor.getProps().get("ua");
        if (ua != null && !ua.equals("")) {
            connection.setRequestProperty("User-Agent", ua);
        }

        InputStream inputStream = connection.getInputStream();
        try {
            connection.connect();
        } finally {
            inputStream.close();
        }
        return true;
    }
}
