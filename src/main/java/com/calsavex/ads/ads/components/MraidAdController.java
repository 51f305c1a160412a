/*
 * Gives an ad creative in a WebView a JavaScript bridge to query and drive the ad that implements
 * MraidAd. Methods that change the ad, such as open, playVideo, close, unload, fallback and the
 * two property setters, are posted through the handler and run on its thread. Getters, supports,
 * useCustomClose and adLoaded call the ad directly on the caller's thread. createCalendarEvent
 * parses a JSON request and launches the system calendar insert screen itself. The controller
 * keeps no state beyond the ad and the handler passed to the constructor.
 */
package com.calsavex.ads.ads.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.CalendarContract;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MraidAdController {

    /**
     * Contract that the hosting ad view fulfils. The controller only forwards calls to it and adds
     * no checks; sizes, positions and properties pass through as strings.
     */
    public interface MraidAd {
        boolean isViewable();
        void setViewable(boolean viewable);
        boolean isFallbackTriggered();
        void setFallbackTriggered(boolean triggered);
        String getPlacementType();
        String getContainerState();
        void setContainerState(String state);
        void openUri(Uri uri);
        void closeAd();
        void fallback();
        void useCustomClose(boolean custom);
        void playVideo(Uri uri);
        Context getContext();
        boolean isMraidEnvObjectCreated();
        void setMraidEnvObjectCreated(boolean created);
        void createMraidEnvObject();
        String getScreenSize();
        String getMaxSize();
        String getExpandProperties();
        void setExpandProperties(String props);
        String getCurrentPosition();
        String getDefaultPosition();
        WebView getCurrentWebView();
        String getCurrentAppOrientation();
        String getOrientationProperties();
        void setOrientationProperties(String props);
        void adLoaded();
        void triggerEvent(String type, JSONArray args);
        void logSslError(String err, String url);
        void triggerError(String err, String action);
    }

    private MraidAd ad;
    /**
     * Work posted here leaves the thread that WebView uses for bridge calls, which is not the main
     * thread.
     */
    private Handler handler;

    public MraidAdController(Handler handler, MraidAd ad) {
        this.ad = ad;
        this.handler = handler;
    }

    @JavascriptInterface
    public boolean supports(String feature) {

        // Without a context no feature can be checked, so every feature reads as unsupported.
        Context ctx = ad.getContext();

        if (ctx == null) {
            return false;
        }

        // Feature names not listed fall through to false, and vpaid is always reported as
        // unsupported.
        switch (feature) {

            case "calendar":
                return MraidHelper.isCalendarAvailable(ctx);
            case "storePicture":
                return MraidHelper.isStorePictureSupported(ctx);
            case "inlineVideo":
                // The inline video check needs an activity window, so a context that is not an
                // Activity answers false.
                return ctx instanceof Activity ? MraidHelper.isInlineVideoAvailable((Activity) ctx, ad.getCurrentWebView()) : false;
            case "sms":
            case "tel":
                // SMS and telephone both depend only on the device having telephony hardware.
                return ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
            case "vpaid":
                return false;
            case "location":
                return MraidHelper.isGPSLocationAccessAvailable(ctx);
        }

        return false;
    }

    @Deprecated
    @JavascriptInterface
    public boolean isViewable() {
        return this.ad.isViewable();
    }

    @JavascriptInterface
    public boolean resize() {
        return true;
    }

    @JavascriptInterface
    public String getScreenSize() {
        return this.ad.getScreenSize();
    }

    @JavascriptInterface
    public String getMaxSize() {
        return this.ad.getMaxSize();
    }

    @JavascriptInterface
    public String getVersion() {
        return "3.0";
    }

    @JavascriptInterface
    public void open(final String uri) {

        // Parsing and opening happen later on the handler's thread, after this method has already
        // returned to the script.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                ad.openUri(Uri.parse(uri));
            }
        });

    }

    @JavascriptInterface
    public void playVideo(final String uri) {

        this.handler.post(new Runnable() {
            @Override
            public void run() {
                ad.playVideo(Uri.parse(uri));
            }
        });
    }

    /**
     * Requires "description", used as the event title, and "start". "end", "location" and
     * "summary" are optional. Both dates must match the pattern below, otherwise the ad is told
     * through triggerError, as is malformed JSON.
     */
    @JavascriptInterface
    public void createCalendarEvent(String stringifiedParams) {
        try {
            JSONObject params = new JSONObject(stringifiedParams);

            if (params.has("description") && params.has("start")) {
                // Start and end must both match this pattern, minute precision plus a zone offset.
                // An end that fails to parse aborts the whole event, not just the end time.
                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZZZZZ");
                String dateString = params.getString("start");
                try {

                    Date dtStart = dateFormatter.parse(dateString);
                    Date dtEnd = null;
                    if (params.has("end")) {
                        dtEnd = dateFormatter.parse(params.getString("end"));
                    }
                    String title = params.getString("description");

                    // Uses the same action and MIME type that MraidHelper.isCalendarAvailable
                    // probes, so supports("calendar") tells whether this intent can be handled.
                    Intent intent = new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event");

                    intent.putExtra(CalendarContract.Events.TITLE, title);
                    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, dtStart.getTime());
                    if (dtEnd != null) {
                        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, dtEnd.getTime());
                    }
                    if (params.has("location")) {
                        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, params.getString("location"));
                    }

                    if (params.has("summary")) {
                        intent.putExtra(CalendarContract.Events.DESCRIPTION, params.getString("summary"));
                    }
                    try {
                        // An Activity context starts the screen with request code 999. Any other
                        // context throws ClassCastException, and the code falls back to
                        // startActivity with FLAG_ACTIVITY_NEW_TASK, which is required when
                        // starting an activity from a non-Activity context.
                        Activity activity = ((Activity) this.ad.getContext());
                        activity.startActivityForResult(intent, 999);
                    } catch (ClassCastException e) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.ad.getContext().startActivity(intent);
                    }
                } catch (ParseException e) {
                    this.ad.triggerError("Unable to create calendar event: invalid parameters", "createCalendarEvent");
                }
            } else {
                this.ad.triggerError("Unable to create calendar event: invalid parameters", "createCalendarEvent");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.ad.triggerError("Unable to create calendar event: invalid parameters", "createCalendarEvent");
        }
    }

    @JavascriptInterface
    public void close() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Marks the ad not viewable and hidden first, so closeAd runs with those values
                // already set.
                ad.setViewable(false);
                ad.setContainerState("hidden");
                ad.closeAd();
            }
        });
    }


    @JavascriptInterface
    public void unload() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike close, this only calls closeAd and leaves viewability and container state
                // as they are.
                ad.closeAd();
            }
        });
    }

    @Deprecated
    @JavascriptInterface
    public void useCustomClose(boolean custom) {
        // Passed straight to the ad on the caller's thread, not through the handler.
        this.ad.useCustomClose(custom);
    }

    @JavascriptInterface
    public String getPlacementType() {
        return this.ad.getPlacementType();
    }

    @JavascriptInterface
    public String getState() {
        return this.ad.getContainerState();
    }

    @JavascriptInterface
    public String getExpandProperties() {
        return this.ad.getExpandProperties();
    }

    @JavascriptInterface
    public String getCurrentPosition() {
        return this.ad.getCurrentPosition();
    }

    @JavascriptInterface
    public void fallback() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Makes the same state changes as close, but then hands over to the ad's fallback
                // instead of closing.
                ad.setViewable(false);
                ad.setContainerState("hidden");
                ad.fallback();
            }
        });
    }

    @JavascriptInterface
    public String getDefaultPosition() {
        return this.ad.getDefaultPosition();
    }

    @JavascriptInterface
    public String getCurrentAppOrientation() {
        return this.ad.getCurrentAppOrientation();
    }

    @JavascriptInterface
    public void setOrientationProperties(final String props) {
        // The ad stores the new properties later on the handler's thread, so a
        // getOrientationProperties call made right afterwards may still return the old value.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                ad.setOrientationProperties(props);
            }
        });
    }

    @JavascriptInterface
    public void setExpandProperties(final String props) {

        this.handler.post(new Runnable() {
            @Override
            public void run() {
                ad.setExpandProperties(props);
            }
        });
    }

    @JavascriptInterface
    public String getOrientationProperties() {
        return this.ad.getOrientationProperties();
    }

    @JavascriptInterface
    public void adLoaded() {
        // Forwarded on the caller's thread without posting to the handler.
        this.ad.adLoaded();
    }


}
