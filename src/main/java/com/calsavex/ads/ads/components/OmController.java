/*
 * Wraps the Open Measurement SDK for the ad components as a singleton created on first use. init
 * activates the SDK once, then builds the partner identity and reads the bundled measurement
 * script; both are kept for later session creation and script injection. HTML sessions are created
 * and started for a WebView, while native video sessions are built from a JSON list of
 * verification resources. impressionOccured and callVideoEvent then report events on those
 * sessions. Both session factories return null until activation has succeeded, and SDK exceptions
 * are logged or printed rather than passed to callers.
 */
package com.calsavex.ads.ads.components;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.calsavex.ads.Controller;
import com.calsavex.ads.ads.tools.Utils;
import com.calsavex.ads.exceptions.ErrorLevel;
import com.iab.omid.library.displayio.Omid;
import com.iab.omid.library.displayio.ScriptInjector;
import com.iab.omid.library.displayio.adsession.AdEvents;
import com.iab.omid.library.displayio.adsession.AdSession;
import com.iab.omid.library.displayio.adsession.AdSessionConfiguration;
import com.iab.omid.library.displayio.adsession.AdSessionContext;
import com.iab.omid.library.displayio.adsession.Owner;
import com.iab.omid.library.displayio.adsession.Partner;
import com.iab.omid.library.displayio.adsession.VerificationScriptResource;
import com.iab.omid.library.displayio.adsession.video.VideoEvents;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OmController {

    private static OmController instance = null;

    /**
     * Set only by a successful activation in init, and checked by both session factories.
     */
    private boolean activated;

    public Partner partner;
    private String omScript;

    private OmController() {
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static OmController getInstance() {
        if (instance == null) {
            instance = new OmController();
        }
        return instance;
    }

    /**
     * Maps an event name to the matching VideoEvents call and ignores names that are not listed.
     * mute and unmute both report the player's current volume level rather than a fixed value. An
     * IllegalStateException from the SDK is logged and dropped. An IllegalArgumentException from
     * start is reported to Controller as a warning, and the method then returns normally.
     */
    public void callVideoEvent(final VideoEvents videoEvents, String eventName, final VideoPlayer videoPlayer) {
        try {
            switch (eventName) {
                case "start":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'start' with volume " + videoPlayer.getVolumeLevel());
                    try {
                        videoEvents.start(videoPlayer.getDuration(), videoPlayer.getVolumeLevel());
                    } catch (IllegalArgumentException ex) {
                        Controller.getInstance().logError(ex.getMessage(), Log.getStackTraceString(ex), ErrorLevel.ErrorLevelWarning);
                        ex.printStackTrace();
                    }
                    break;
                case "firstQuartile":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'firstQuartile'");
                    videoEvents.firstQuartile();
                    break;
                case "midpoint":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'midpoint'");
                    videoEvents.midpoint();
                    break;
                case "thirdQuartile":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'thirdQuartile'");
                    videoEvents.thirdQuartile();
                    break;
                case "complete":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'complete'");
                    videoEvents.complete();
                    break;
                case "pause":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'pause'");
                    videoEvents.pause();
                    break;
                case "resume":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'resume'");
                    videoEvents.resume();
                    break;
                case "skip":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'skip'");
                    videoEvents.skipped();
                    break;
                case "unmute":
                case "mute":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'volume change' with value " + videoPlayer.getVolumeLevel());
                    videoEvents.volumeChange(videoPlayer.getVolumeLevel());
                    break;
            }
        } catch (IllegalStateException ex) {
            Log.e("com.calsavex.ads.ads", ex.getLocalizedMessage());
        }
    }

    public void init(Context context) {
        try {
            // When the SDK is already active this does nothing, so activated, partner and the
            // script keep whatever values this instance had.
            if (!Omid.isActive()) {
                this.activated = Omid.activateWithOmidApiVersion(Omid.getVersion(), context.getApplicationContext());
                if (!this.activated) {
                    Log.e("com.calsavex.ads.ads", "Open Measurement SDK failed to activate");
                } else {
                    this.partner = createPartner();
                    this.omScript = loadScript();
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    private String loadScript() {
        return Utils.getStringFromStream(getClass().getResourceAsStream("/scripts/omsdk-v1.js"), Charset.forName("UTF-8"));
    }

    private Partner createPartner() {
        return Partner.createPartner("Displayio", "4.2.2");
    }

    /**
     * Returns null until activated. The WebView is the measured view. friendlyObstruction is
     * registered so it does not count as hiding the ad. The session is started before it is
     * returned.
     */
    public AdSession createHtmlAdSession(WebView webView, View friendlyObstruction) {

        if (!this.activated) {
            Log.i("com.calsavex.ads.ads", "Open Measurement SDK is not activated");
            return null;
        }

        AdSessionContext adSessionContext = createHtmlContext(webView);

        // Impressions are owned by native code, no owner is given for video events, and
        // verification scripts are not isolated.
        AdSessionConfiguration config = AdSessionConfiguration.createAdSessionConfiguration(Owner.NATIVE, null, false);
        AdSession adSession = AdSession.createAdSession(config, adSessionContext);
        adSession.registerAdView(webView);

        if (friendlyObstruction != null) {
            adSession.addFriendlyObstruction(friendlyObstruction);
        }
        adSession.start();
        Log.i("com.calsavex.ads.ads", "OM session start");


        return adSession;
    }

    private AdSessionContext createHtmlContext(WebView webView) {
        return AdSessionContext.createHtmlAdSessionContext(this.partner, webView, "");
    }

    /**
     * Uses the script read in init, so it depends on activation having succeeded.
     */
    public String injectScriptContentIntoHtml(String markUp) {
        return ScriptInjector.injectScriptContentIntoHtml(this.omScript, markUp);
    }

    public AdSession createVideoAdSession(View videoView, JSONArray verifications) {

        if (!this.activated) {
            Log.i("com.calsavex.ads.ads", "Open Measurement SDK is not activated");
            return null;
        }

        List<VerificationScriptResource> verificationScriptResources = new ArrayList<>();
        // Each entry is handled on its own. A missing url key makes optString return an empty
        // string, new URL then throws MalformedURLException, and only that entry is skipped.
        for (int i = 0; i < verifications.length(); i++) {
            try {

                String vendorKey = verifications.optJSONObject(i).optString("vendorKey");
                URL url = new URL(verifications.optJSONObject(i).optString("url"));
                String params = verifications.optJSONObject(i).optString("params");

                VerificationScriptResource res = VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, url, params);
                verificationScriptResources.add(res);

                Log.i("com.calsavex.ads.ads", "OM adding verification resource - vendor:" + vendorKey + " url:" + url + " params" + params);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        AdSessionContext adSessionContext = null;
        AdSession adSession = null;
        try {
            // The native context carries the script from init and the collected verifications.
            // Unlike the HTML session, this session is not started here, and a creation error
            // leaves null to be returned.
            adSessionContext = AdSessionContext.createNativeAdSessionContext(this.partner, this.omScript, verificationScriptResources, "");
            // Native code owns both impressions and video events.
            AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(Owner.NATIVE, Owner.NATIVE, false);

            adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
            adSession.registerAdView(videoView);

            Log.i("com.calsavex.ads.ads", "OM creating video ad session");

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return adSession;
    }

    public void impressionOccured(AdSession adSession) {
        if (adSession == null) {
            return;
        }
        try {
            // A fresh AdEvents is made on each call; a null session makes the method a no-op, and
            // SDK errors are only printed.
            AdEvents adEvents = AdEvents.createAdEvents(adSession);
            adEvents.impressionOccurred();

            Log.i("com.calsavex.ads.ads", "OM impression");

        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        }

    }

}
