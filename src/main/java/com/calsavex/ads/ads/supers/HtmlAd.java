/*
 * Runs an HTML ad inside a custom WebView and links it to the page's MRAID controller by injecting
 * JavaScript events. preload must run first: it builds the container, the web view and the
 * FrameLayout around it, loads the markup and fires the adLoad metric. It reports success either
 * when the page finishes loading or, when a load timeout is set, by polling the loaded flag that
 * adLoaded sets. renderComponents then configures the web view and, once loaded, attaches it to a
 * container, after which onAdRendered tells the page it is viewable, in the default state and
 * ready, and may schedule an auto close. The MraidAd methods answer the page with JSON strings in
 * dp, while the beacon helpers send impression, click and metric tracking built from the data
 * object.
 */
package com.calsavex.ads.ads.supers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calsavex.ads.Controller;
import com.calsavex.ads.R;
import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.Banner;
import com.calsavex.ads.ads.components.Container;
import com.calsavex.ads.ads.components.CustomWebView;
import com.calsavex.ads.ads.components.MraidAdController;
import com.calsavex.ads.ads.components.VideoPlayer;
import com.calsavex.ads.exceptions.ErrorLevel;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HtmlAd extends AdUnit implements MraidAdController.MraidAd {

    public final static String TAG = "HtmlAd";

    /**
     * Time the current page began loading, in seconds as a double, used only to compute the
     * adLoadLatency metric.
     */
    private double pageStartTime;
    /**
     * Holds allowOrientationChange and forceOrientation, seeded by preload and updated by
     * setOrientationProperties; null until preload runs.
     */
    private JSONObject orientationProperties;
    /**
     * MRAID state string: "loading" after preload, "default" after onAdRendered.
     */
    private String containerState;
    private ImageView logoView;
    /**
     * Taken from "adLoadTimeoutMS"; zero means success is reported on page finish instead of by a
     * countdown timer.
     */
    private int loadTimeoutMs = 0;

    protected boolean isViewable;
    protected CustomWebView webView;
    /**
     * Set when onAdRendered reloads the page to turn JavaScript back on, so the page-finished
     * listener does not report preload success a second time.
     */
    protected boolean isReloading;
    protected Container container;
    protected CloseAdRunnable closeAdRunnable;
    /**
     * Once true, adLoaded no longer marks the ad loaded and neither load path reports preload
     * success.
     */
    protected boolean fallbackTriggered;
    /**
     * Parent of the web view built in preload; the logo is inserted into it above the web view.
     */
    protected FrameLayout adLayout;
    /**
     * Reset by preload and changed only through setMraidEnvObjectCreated, never by
     * createMraidEnvObject itself.
     */
    protected boolean mraidEnvCreated;

    public HtmlAd(String requestId, JSONObject data, JSONObject offering) {
        super(requestId, data, offering);

        // A missing or non-numeric value gives 0, which selects the page-finished path in preload.
        this.loadTimeoutMs = data.optInt("adLoadTimeoutMS",0);
        if (this.loadTimeoutMs > 0) {
            Log.d(TAG, "adLoaded Timeout detected " + this.loadTimeoutMs + " ms");
        }
    }

    /**
     * Needs the webView created by preload; calling it earlier fails on the null field.
     */
    public void renderComponents(Context context) {
        this.webView.getSettings().setDefaultTextEncodingName("utf-8");
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        this.webView.getSettings().setLoadWithOverviewMode(true);

        this.webView.setExternalUrlClickListener(new CustomWebView.ExternalUrlClickListener() {
            @Override
            public void onExternalUrlClick(String url) {
                // Only URLs matching the web URL pattern cancel a pending auto close; other
                // schemes leave the timer running before tracking and redirecting.
                if (Patterns.WEB_URL.matcher(url).matches()) {
                    HtmlAd.this.webView.removeCallbacks(closeAdRunnable);
                }
                callClickTracking();
                redirect(url);
            }
        });
        // The container is attached only after the ad reports itself loaded; otherwise the web
        // view stays unattached.
        if (this.loaded) {
            this.renderContainer();
        }

        int screenHeight = Controller.getInstance().deviceDescriptor.getPxHeight();

        // Initial scale is a percentage of screen height over ad height, e.g. a 1920 px screen and
        // a 480 px ad give 100 × 4.0 = 400.
        double scale = 100.0 * ((double) screenHeight / this.getHeight());
        int initialScale = (int) Math.round(scale);

        // Banners keep their own scale
        if (!(this instanceof Banner) && initialScale >= 0) {
            this.webView.setInitialScale(initialScale);
        }
    }

    /**
     * Sends the main "imp" beacon when present, logs a tracking error otherwise, and in both cases
     * goes on to the extra beacons.
     */
    @Override
    protected void callImpBeacon() {
        String beaconUrl = this.data.optString("imp");
        if (beaconUrl.length() > 0) {
            this.callBeacon(beaconUrl);
            Log.d(TAG, "calling impression beacon: " + beaconUrl);
        } else {
            Log.e(TAG, "Failed to get impression beacon");
            Controller.getInstance().logError("Cannot get impression beacon url.", ErrorLevel.ErrorLevelTrackingError);
        }
        callExtraImpBeacons();
    }

    /**
     * Calls each URL in "impExtra"; a missing array or a non-string element throws, is logged, and
     * stops any beacons after that point.
     */
    private void callExtraImpBeacons() {
        try {
            JSONArray extraImps = this.data.getJSONArray("impExtra");
            if (extraImps.length() > 0) {
                for (int i = 0; i < extraImps.length(); i++) {
                    String beaconUrl = (String) extraImps.get(i);
                    this.callBeacon(beaconUrl);
                    Log.d(TAG, "Calling Extra impression beacon: " + beaconUrl);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to get extra impression beacons  " + e);
        }
    }

    /**
     * Without a container a new one is made from the held context; with one, the web view layout
     * is only re-attached if the container holds no view, and only this path adds the logo when
     * isWatermarNeeded is set.
     */
    private void renderContainer() {
        if (this.container == null) {
            this.container = new Container(this.context.get());
            setupWebViewLayout();
            onAdRendered();
        } else {
            if (this.container.getContainedView() == null) {
                setupWebViewLayout();
            }
            onAdRendered();
            if (this.isWatermarNeeded) {
                this.addWatermark();
            }
        }
    }

    /**
     * Reuses the FrameLayout that already parents the web view, as built in preload, and wraps it
     * in a new ad-sized FrameLayout only when it has no parent.
     */
    private void setupWebViewLayout() {
        if (this.webView.getParent() == null) {
            FrameLayout layout = new FrameLayout(this.context.get().getApplicationContext());
            layout.addView(webView);
            layout.setLayoutParams(new FrameLayout.LayoutParams(this.getWidth(), this.getHeight()));
            this.container.setView(layout);
        } else {
            // The cast assumes the existing parent is a FrameLayout, as preload creates.
            this.container.setView((FrameLayout)this.webView.getParent());
        }
    }

    /**
     * Places a 19 dp logo 8 dp from the top start corner, or 50 dp from the top for interscroller
     * ads, with 1 dp padding.
     */
    private void addWatermark() {
        int offset = this.getDpToPx(8);
        int logoVertPadding = this.getDpToPx(1);
        int logoSidePadding = this.getDpToPx(1);
        int logoWidth = this.getDpToPx(19);
        int logoHeight = this.getDpToPx(19);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(logoWidth, logoHeight);
        layoutParams.gravity = Gravity.START;
        if (this instanceof InterscrollerAdInterface) {
            int interscrollerTopMargin = this.getDpToPx(50);
            layoutParams.setMargins(offset, interscrollerTopMargin, offset, 0);
        } else {
            layoutParams.setMargins(offset, offset, 0, 0);
        }

        this.logoView = new ImageView(this.context.get().getApplicationContext());
        this.logoView.setImageResource(R.drawable.dio_logo_png);
        this.logoView.setBackgroundColor(Color.TRANSPARENT);
        this.logoView.setAlpha(130);
        this.logoView.setLayoutParams(layoutParams);
        this.logoView.setPadding(logoSidePadding, logoVertPadding, logoSidePadding, logoVertPadding);

        // Index 1 puts the logo just above the web view, which preload added as the first child of
        // adLayout.
        this.adLayout.addView(this.logoView, 1);
    }

    /**
     * Order matters: the subclass sets up its features and the container renders before the page
     * is told it is viewable, in the default state, and ready.
     */
    private void onAdRendered() {
        this.setupContainerFeatures();
        this.webView.setBackgroundColor(Color.BLACK);

        /* Mraid init */
        this.container.render();

        // detachLayout turns JavaScript off, so a later render has to turn it on again and reload
        // the page; isReloading keeps that reload from reporting preload success.
        if (!this.webView.getSettings().getJavaScriptEnabled()) {
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.isReloading = true;
            this.webView.reload();
        }

        /* Mraid init */
        this.setViewable(true);

        this.setContainerState("default");

        this.triggerEvent("ready", new JSONArray());

        // All three settings are seconds in the data object and are converted to milliseconds; the
        // countdown defaults to 5.
        int delay = this.data.optInt("xButtonCountdown", 5) * 1000;
        int xDropDelay = this.data.optInt("xButtonAfter", 0) * 1000;
        int autoCloseDelay = this.data.optInt("autoClose", 0) * 1000;
        int total = delay + xDropDelay;

        // Auto close is pushed to one second after the close button can appear, e.g. countdown 5
        // and after 0 give total 5000, so autoClose 3 (3000 ms) becomes 6000 ms.
        if (autoCloseDelay > 0) {
            if (autoCloseDelay <= total) {
                autoCloseDelay = total + 1000;
            }
            this.webView.postDelayed(this.closeAdRunnable, autoCloseDelay);
        }
    }

    /**
     * Disables JavaScript, releases the container's references and drops the container, so the
     * next renderContainer builds a new one.
     */
    public void detachLayout() {
        if (this.webView != null) {
            this.webView.getSettings().setJavaScriptEnabled(false);
        }

        if (this.container != null && this.container.getContainedView() != null) {
            this.container.removeReferences();
        }
        this.container = null;
    }

    protected void callClickTracking() {
        String clickUrl = this.data.optString("clickTracking");
        if (clickUrl.length() > 0) {
            this.callBeacon(clickUrl);
        } else {
            Controller.getInstance().logError("Cannot find clickTracking url", ErrorLevel.ErrorLevelTrackingError);
        }
    }

    /**
     * Reuses the impression URL with "&metric=" and the metric appended, so metrics are sent only
     * when "imp" is set.
     */
    protected void callMetricTracking(String metric) {
        String beaconUrl = this.data.optString("imp");
        if (beaconUrl.length() > 0) {
            beaconUrl += "&metric=" + metric;
            Log.d(TAG, "calling " + metric + " metric beacon on " + beaconUrl);
            this.callBeacon(beaconUrl);
        } else {
            Controller.getInstance().logError("Cannot build url to track metric: " + metric + ". Parameter 'imp' is empty. ", ErrorLevel.ErrorLevelTrackingError);
        }
    }

    /**
     * Resets the load flags, then builds the container, the web view inside a full-size
     * FrameLayout, and the load-detection path, before loading the markup; any exception is logged
     * with its stack trace.
     */
    @Override
    public void preload() {
        this.loaded = false;
        this.fallbackTriggered = false;
        this.mraidEnvCreated = false;
        // Views here are built from the application context held by the controller, not from the
        // ad's own context.
        Context context = Controller.getInstance().getContext().getApplicationContext();
        this.container = new Container(context);
        try {
            /* Html init */
            this.webView = new CustomWebView(context);
            this.webView.setVerticalScrollBarEnabled(false);
            this.webView.setHorizontalScrollBarEnabled(false);
            this.webView.setPadding(0, 0, 0, 0);

            this.adLayout = new FrameLayout(context);
            FrameLayout.LayoutParams wvLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wvLayoutParams.setMargins(0, 0, 0, 0);
            }

            this.webView.setLayoutParams(wvLayoutParams);
            this.adLayout.addView(this.webView);
            // The outer layout takes the ad's own width and height while the web view fills it.
            FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(this.getWidth(), this.getHeight());

            this.adLayout.setLayoutParams(adLayoutParams);

            this.container.setView(this.adLayout);

            // Without a timeout, success is reported when the page finishes loading; with one, a
            // timer polls the loaded flag set by adLoaded.
            if (this.loadTimeoutMs == 0) {
                this.webView.addPageStartedListener(new CustomWebView.PageStartedListener() {
                    @Override
                    public void onPageStarted() {
                        pageStartTime = System.currentTimeMillis() / 1000.0;
                    }
                });

                this.webView.addPageFinishedListener(new CustomWebView.PageFinishedListener() {
                    @Override
                    public void onPageFinished() {
                        double pageFinished = System.currentTimeMillis() / 1000.0;
                        // Latency in seconds, e.g. start 100.0 and finish 101.25 give 1.25, sent
                        // with one decimal place.
                        double latency = pageFinished - HtmlAd.this.pageStartTime;
                        callMetricTracking(String.format("adLoadLatency&adLoadLatencyVal=%.1f", latency));

                        // Success is suppressed after a fallback and for the JavaScript-enabling
                        // reload, whose flag is cleared right after.
                        if (!HtmlAd.this.fallbackTriggered && !HtmlAd.this.isReloading) {
                            broadcastPreloadSuccess();
                        }
                        if (HtmlAd.this.isReloading) {
                            HtmlAd.this.isReloading = false;
                        }
                    }
                });
            } else {
                Log.d(TAG, "Waiting for ad response... Start countdown timer " + this.loadTimeoutMs + " ms.");
                // Checks every 100 ms; success is reported on the first tick that finds the ad
                // loaded, and a fallback runs at the end only if it never loaded and no fallback
                // has yet run.
                CountDownTimer timer = new CountDownTimer(this.loadTimeoutMs, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (HtmlAd.this.fallbackTriggered) {
                            this.cancel();
                        }
                        if (HtmlAd.this.loaded) {
                            broadcastPreloadSuccess();
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (HtmlAd.this.loaded) {
                            broadcastPreloadSuccess();
                        } else {
                            Log.d(TAG, "Ad failed to load by timeout. Fallback metric applied.");
                            if (!HtmlAd.this.fallbackTriggered) {
                                fallback();
                            }
                        }
                    }
                };
                timer.start();

            }

            // Missing markup falls back to an empty HTML document so the web view still loads a
            // page.
            String rawHtml = this.data.optString("markup", "<html/>");
            this.webView.getSettings().setDefaultTextEncodingName("utf-8");
            this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            this.webView.getSettings().setLoadWithOverviewMode(true);

            // Initial MRAID state: loading, orientation change allowed, no forced orientation.
            this.containerState = "loading";
            this.orientationProperties = new JSONObject();

            try {
                this.orientationProperties.put("allowOrientationChange", true);
                this.orientationProperties.put("forceOrientation", "none");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // MRAID is enabled before the markup loads so the page can reach this object as it
            // runs.
            this.webView.enableMraid(this);
            this.webView.loadMarkup(rawHtml);

            this.callMetricTracking("adLoad");

            // Created last, so an exception earlier in preload leaves it unset.
            this.closeAdRunnable = new CloseAdRunnable();

        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String sStackTrace = sw.toString();
            Controller.getInstance().logError("preload ad error", sStackTrace, ErrorLevel.ErrorLevelError);
            e.printStackTrace();
        }
    }


    @Override
    public boolean isFallbackTriggered() {
        return this.fallbackTriggered;
    }

    /**
     * Also logs a debug message whichever value is passed.
     */
    @Override
    public void setFallbackTriggered(boolean triggered) {
        this.fallbackTriggered = triggered;
        Controller.getInstance().logMessage("Fallback triggered", Log.DEBUG, TAG);
    }

    @Override
    public Context getContext() {
        return this.context.get();
    }

    @Override
    public WebView getCurrentWebView() {
        return this.webView;
    }


    /**
     * Defines window.MRAID_ENV in the page from a JSON object of version and SDK fields; the
     * script result is ignored.
     */
    @Override
    public void createMraidEnvObject() {
        JSONObject mraidEnvOptions = new JSONObject();
        try {
            mraidEnvOptions.put("version", "3.0");
            mraidEnvOptions.put("sdk", "com.calsavex SDK");
            mraidEnvOptions.put("sdkVersion", "4.2.2");
            final String js = "window.MRAID_ENV = " + mraidEnvOptions.toString() + ";";
            // evaluateJavascript exists from KitKat on; older versions run the script through a
            // javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.webView.evaluateJavascript(
                        js,
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(final String value) {
                                handleValue(value);
                            }

                            public void handleValue(String value) {

                            }
                        }
                );
            } else {
                this.webView.loadUrl("javascript:" + js);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isMraidEnvObjectCreated() {
        return mraidEnvCreated;
    }

    @Override
    public void setMraidEnvObjectCreated(boolean mraidEnvObjectCreated) {
        this.mraidEnvCreated = mraidEnvObjectCreated;
    }

    /**
     * Notifies the listener and sends click tracking before launching, so a failed launch is still
     * counted as a click.
     */
    @Override
    public void openUri(Uri uri) {
        if (this.eventListener != null) {
            this.eventListener.onClicked(this);
        }
        callClickTracking();
        Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is needed because the intent is started from the controller's context rather
        // than from an activity.
        urlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = Controller.getInstance().getContext();
        try {
            context.startActivity(urlIntent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No app to open " + uri);
        }
    }

    /**
     * Shows a full-size skippable player over the ad, hiding the ad and its close button until the
     * video completes, errors or is skipped.
     */
    @Override
    public void playVideo(Uri uri) {
        // Removes any player already tagged "videoPlayer" so only one is ever attached.
        if (this.container.getLayout().findViewWithTag("videoPlayer") != null) {
            this.container.getLayout().removeView(this.container.getLayout().findViewWithTag("videoPlayer"));
        }
        final VideoPlayer videoPlayer = new VideoPlayer();

        videoPlayer.addOnStartListener(new VideoPlayer.OnStartListener() {
            @Override
            public void onStart() {
                activity.setBackEnabled(false);
            }
        });

        // Complete, error and skip all restore back navigation and the hidden views and hide the
        // player; skip also stops playback.
        videoPlayer.addOnCompleteListener(new VideoPlayer.OnCompletionListener() {
            @Override
            public void onComplete() {
                activity.setBackEnabled(true);
                container.getContainedView().setVisibility(View.VISIBLE);
                if (container.getCloseButtonContainedView() != null) {
                    container.getCloseButtonContainedView().setVisibility(View.VISIBLE);
                }
                videoPlayer.getView().setVisibility(View.GONE);
            }
        });

        videoPlayer.addOnErrorListener(new VideoPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra, String errVast) {
                activity.setBackEnabled(true);
                container.getContainedView().setVisibility(View.VISIBLE);
                if (container.getCloseButtonContainedView() != null) {
                    container.getCloseButtonContainedView().setVisibility(View.VISIBLE);
                }
                videoPlayer.getView().setVisibility(View.GONE);
            }
        });
        videoPlayer.addOnSkipListener(new VideoPlayer.OnSkipListener() {
            @Override
            public void onSkip() {
                activity.setBackEnabled(true);
                container.getContainedView().setVisibility(View.VISIBLE);
                if (container.getCloseButtonContainedView() != null) {
                    container.getCloseButtonContainedView().setVisibility(View.VISIBLE);
                }
                videoPlayer.stop();
                videoPlayer.getView().setVisibility(View.GONE);
            }
        });

        videoPlayer.setFeature("showTimer", true);
        videoPlayer.setFeature("skippable", true);
        // Skip becomes available after 1.
        videoPlayer.setOption("skipAfter", 1);
        videoPlayer.setFeature("soundControl", true);
        videoPlayer.setFeature("continuous", true);

        videoPlayer.render(context.get());
        videoPlayer.getView().setTag("videoPlayer");
        videoPlayer.getView().setBackgroundColor(Color.BLACK);
        videoPlayer.setBackground(new ColorDrawable(Color.BLACK));
        videoPlayer.start(uri, 0.0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        this.container.getLayout().addView(videoPlayer.getView(), params);

        // Hidden views keep their place in the layout while the player covers them.
        this.container.getContainedView().setVisibility(View.INVISIBLE);
        if (this.container.getCloseButtonContainedView() != null) {
            this.container.getCloseButtonContainedView().setVisibility(View.INVISIBLE);
        }

    }

    /* Mraid helper methods */
    @Override
    public void triggerEvent(String event, JSONArray params) {
        // The event name is placed between double quotes as is and params as serialized JSON; the
        // guard skips the call when the page defines no controller.
        final String js = "if(mraidController) mraidController.triggerEvent(\"" + event + "\"," + params.toString() + ");";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.webView.evaluateJavascript(
                    js,
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String value) {
                            handleValue(value);
                        }

                        public void handleValue(String value) {

                        }
                    }
            );
        } else {
            this.webView.loadUrl("javascript:" + js);
        }
    }


    /* MraidAd javascript method implementations  */
    public void collectAndTriggerEvent(int percentVisible) {

        // Arguments are [percentVisible, {x, y, width, height}] in dp; if building the rectangle
        // fails, the event is sent with the percentage only.
        JSONArray exposureChange = new JSONArray();
        exposureChange.put(percentVisible);

        try {
            JSONObject exposedRect = new JSONObject();

            Rect globalRect = new Rect();
            // Width and height come from the visible part of the layout, while x and y come from
            // its on-screen location.
            this.container.getLayout().getGlobalVisibleRect(globalRect);
            int[] locationOnScreen = new int[2];
            this.container.getLayout().getLocationOnScreen(locationOnScreen);

            int x = this.container.getDpFromPx(locationOnScreen[0]);
            int y = this.container.getDpFromPx(locationOnScreen[1]);
            int w = this.container.getDpFromPx(globalRect.width());
            int h = this.container.getDpFromPx(globalRect.height());

            exposedRect.put("x", x);
            exposedRect.put("y", y);
            exposedRect.put("width", w);
            exposedRect.put("height", h);
            exposureChange.put(exposedRect);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.triggerEvent("exposureChange",  exposureChange);
    }

    @Override
    public void triggerError(String error, String action) {
        // Posting runs the event on the web view's UI thread, as WebView calls must be made there.
        this.webView.post(new Runnable() {
            @Override
            public void run() {
                JSONArray errorArgs = new JSONArray();
                errorArgs.put(error);
                errorArgs.put(action);
                HtmlAd.this.triggerEvent("error", errorArgs);
            }
        });
    }

    /**
     * Records the flag and passes [viewable] to the page as viewableChange.
     */
    @Override
    public void setViewable(boolean viewable) {
        this.isViewable = viewable;
        JSONArray viewableArgs = new JSONArray();
        viewableArgs.put(viewable);
        this.triggerEvent("viewableChange", viewableArgs);
    }

    @Override
    public boolean isViewable() {
        return isViewable;
    }

    /**
     * Records the state and passes [state] to the page as stateChange.
     */
    @Override
    public void setContainerState(String state) {
        this.containerState = state;
        JSONArray stateChangeArgs = new JSONArray();
        stateChangeArgs.put(this.containerState);
        this.triggerEvent("stateChange", stateChangeArgs);
    }

    @Override
    public String getContainerState() {

        return this.containerState;
    }

    /**
     * Device pixel size converted to dp; returns "{}" when there is no container.
     */
    @Override
    public String getScreenSize() {
        JSONObject size = new JSONObject();
        if (this.container != null) {
            int width = this.container.getDpFromPx(Controller.getInstance().deviceDescriptor.getPxWidth());
            int height = this.container.getDpFromPx(Controller.getInstance().deviceDescriptor.getPxHeight());
            try {
                size.put("width", width);
                size.put("height", height);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return size.toString();
    }

    /**
     * Size of the container layout in dp, or "{}" without a container or layout.
     */
    @Override
    public String getMaxSize() {
        JSONObject maxSize = new JSONObject();
        try {
            if (this.container != null && this.container.getLayout() != null) {
                int width = this.container.getDpFromPx(this.container.getLayout().getWidth());
                int height = this.container.getDpFromPx(this.container.getLayout().getHeight());
                maxSize.put("width", width);
                maxSize.put("height", height);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return maxSize.toString();
    }

    /**
     * Position and size of the contained view relative to its parent, in dp, or "{}" when either
     * is missing.
     */
    @Override
    public String getCurrentPosition() {
        JSONObject currentPosition = new JSONObject();
        try {
            if (this.container != null && this.container.getContainedView() != null) {
                int _x = this.container.getDpFromPx(this.container.getContainedView().getLeft());
                int _y = this.container.getDpFromPx(this.container.getContainedView().getTop());
                currentPosition.put("x", _x);
                currentPosition.put("y", _y);
                _x = this.container.getDpFromPx(this.container.getContainedView().getWidth());
                _y = this.container.getDpFromPx(this.container.getContainedView().getHeight());
                currentPosition.put("width", _x);
                currentPosition.put("height", _y);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return currentPosition.toString();
    }

    /**
     * Same shape as getCurrentPosition but measured on the container layout.
     */
    @Override
    public String getDefaultPosition() {
        JSONObject defaultPosition = new JSONObject();
        try {
            if (this.container != null && this.container.getLayout() != null) {
                int _x = this.container.getDpFromPx(this.container.getLayout().getLeft());
                int _y = this.container.getDpFromPx(this.container.getLayout().getTop());
                defaultPosition.put("x", _x);
                defaultPosition.put("y", _y);
                _x = this.container.getDpFromPx(this.container.getLayout().getWidth());
                _y = this.container.getDpFromPx(this.container.getLayout().getHeight());
                defaultPosition.put("width", _x);
                defaultPosition.put("height", _y);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultPosition.toString();
    }

    @Override
    public void setExpandProperties(String properties) {

    }

    /**
     * Reports the layout size in dp with fixed useCustomClose false and isModal true, or "{}"
     * without a layout.
     */
    @Override
    public String getExpandProperties() {
        JSONObject expandProperties = new JSONObject();
        try {
            if (this.container != null && this.container.getLayout() != null) {
                int width = this.container.getDpFromPx(this.container.getLayout().getWidth());
                int height = this.container.getDpFromPx(this.container.getLayout().getHeight());
                expandProperties.put("width", width);
                expandProperties.put("height", height);
                expandProperties.put("useCustomClose", false);
                expandProperties.put("isModal", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return expandProperties.toString();
    }

    @Override
    public String getPlacementType() {
        return this.placementType;
    }

    @Override
    public String getCurrentAppOrientation() {
        JSONObject currentAppOrientation = new JSONObject();
        // Stays null for orientations other than portrait and landscape; org.json's put with a
        // null value leaves the "orientation" key out.
        String appOrientation = null;
        switch (activity.getOrientation()) {
            case Configuration.ORIENTATION_PORTRAIT:
                appOrientation = "portrait";
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                appOrientation = "landscape";
                break;
        }

        // Locked unless the requested orientation is unspecified or sensor-driven.
        boolean appOrientationLocked = !(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        try {
            currentAppOrientation.put("orientation", appOrientation);
            currentAppOrientation.put("locked", appOrientationLocked);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return currentAppOrientation.toString();
    }

    /**
     * Null until preload has created the properties.
     */
    @Override
    public String getOrientationProperties() {
        if (this.orientationProperties != null) {
            return this.orientationProperties.toString();
        } else {
            return null;
        }
    }

    /**
     * Applies allowOrientationChange and then forceOrientation, both only when an activity is set,
     * so when both are present forceOrientation decides the final requested orientation, e.g.
     * false with "landscape" ends as sensor landscape.
     */
    @Override
    public void setOrientationProperties(String properties) {
        try {
            JSONObject newProperties = new JSONObject(properties);

            // A non-boolean value throws, and the outer catch then skips forceOrientation too.
            if (newProperties.has("allowOrientationChange") &&
                    this.activity != null) {
                boolean allowOrientationChange = newProperties.getBoolean("allowOrientationChange");
                try {
                    this.orientationProperties.put("allowOrientationChange", allowOrientationChange);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!allowOrientationChange) {
                    this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                } else {
                    this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }

            if (newProperties.has("forceOrientation") &&
                    this.activity != null) {
                String forceOrientation = newProperties.getString("forceOrientation");

                try {
                    this.orientationProperties.put("forceOrientation", forceOrientation);
                    // Any value other than portrait or landscape, such as "none", returns the
                    // activity to an unspecified orientation.
                    switch (forceOrientation) {
                        case "portrait":
                            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            break;
                        case "landscape":
                            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            break;
                        default:
                            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing without an activity; otherwise cancels the pending auto close and the
     * container's delayed callbacks before finishing the activity.
     */
    @Override
    public void closeAd() {
        if (this.activity != null) {
            // Clearing the runnable keeps a later removeCallbacks or post from reusing the
            // cancelled close.
            if (this.webView != null && this.closeAdRunnable != null) {
                this.webView.removeCallbacks(this.closeAdRunnable);
                this.closeAdRunnable = null;
            }
            if (this.container != null) {
                this.container.removeDelayedCallbacks();
            }
            this.activity.finish();
        }
    }

    /**
     * Logs the error as a warning together with the URL, placement id and ad id.
     */
    @Override
    public void logSslError(String error, String url) {
        JSONObject errorData = new JSONObject();
        try {
            errorData.put("url", url);
            errorData.put("placementId",  this.placementId);
            errorData.put("adId",  this.id);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        Log.e(TAG, "SslError: " + error);
        Controller.getInstance().logError("SslError: " + error, "", errorData, ErrorLevel.ErrorLevelWarning);
    }


    /**
     * Called first in onAdRendered, before the container renders and the MRAID events are sent.
     */
    public abstract void setupContainerFeatures();

    /**
     * Closes the ad when it runs; posted for auto close and removed on web URL clicks and in
     * closeAd.
     */
    private class CloseAdRunnable implements Runnable {
        @Override
        public void run() {
            HtmlAd.this.closeAd();
        }
    }

    /**
     * Called when the page reports it has loaded; once a fallback has run the ad stays unloaded,
     * so neither load path reports success.
     */
    @Override
    public void adLoaded() {
        if (!this.fallbackTriggered) {
            Log.d(TAG, "Mraid Ad call method adLoaded ");
            this.loaded = true;
        }

    }
}
