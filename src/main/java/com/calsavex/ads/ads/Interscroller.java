/*
 * Builds interscroller ads from a subtype string and adds a "Sponsored" header, a "Scroll to
 * continue with content" footer and an optional thin progress bar to them. createAd maps the
 * subtype to either an HTML-based InterscrollerDisplayAd or a VAST-based InterscrollerVideoAd and
 * stores it in the static currentAd. The private header and footer builders read placement colours
 * and the ad format from that shared currentAd, so each ad assigns itself there before calling
 * them: display ads in preload, video ads in render. Both ad classes read reveal, sticky and
 * holdPeriod from the creatives and use a ViewabilityMeasurer to mark the impression once the
 * reported rate exceeds 50; the video ad also pauses and resumes playback on that signal.
 */
package com.calsavex.ads.ads;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsavex.ads.Controller;
import com.calsavex.ads.InterscrollerPlacement;
import com.calsavex.ads.R;
import com.calsavex.ads.ads.components.Container;
import com.calsavex.ads.ads.components.OmController;
import com.calsavex.ads.ads.components.ViewabilityMeasurer;
import com.calsavex.ads.ads.supers.HtmlAd;
import com.calsavex.ads.ads.supers.InterscrollerAdInterface;
import com.calsavex.ads.ads.supers.VastAd;
import com.calsavex.ads.ads.tools.FileLoader;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class Interscroller {
    public final static String TAG = "Interscroller";
    /**
     * This holds the most recently created ad. createHeader and createFooter read their placement
     * colours and format from it, so the ad that calls them sets itself here first.
     */
    private static AdUnit currentAd = null;

    /**
     * Maps the subtype to an int code, then picks the class. For example, "jsTag" gives 3 and
     * becomes a display ad with format "html", "videoVast" gives 5 and becomes a video ad with
     * format "video", and "banner" gives -1. A null subtype throws NullPointerException from the
     * string switch.
     */
    static AdUnit createAd(String subtype, String requestId, JSONObject creatives, JSONObject adOffering) {
        int typeCode;

        switch (subtype) {
            case "display":
                typeCode = 0;
                break;
            case "video":
                typeCode = 1;
                break;
            case "mraidTag":
                typeCode = 2;
                break;
            case "jsTag":
                typeCode = 3;
                break;
            case "html":
                typeCode = 4;
                break;
            case "videoVast":
                typeCode = 5;
                break;
            default:
                typeCode = -1;
        }

        // unknown types return null, as AdUnit.factory expects
        switch (typeCode) {
            case 4:
            case 2:
            case 3:
            case 0:
            case 1:
                // The codes 0 to 4 all share the HTML display class, including the "video"
                // subtype. The format is set right after construction because createFooter checks
                // getFormat() for "video" before it adds the tap banner.
                currentAd = new InterscrollerDisplayAd(requestId, creatives, adOffering);
                currentAd.setFormat("html");
                break;
            case 5:
                currentAd = new InterscrollerVideoAd(requestId, creatives, adOffering);
                currentAd.setFormat("video");
                break;
            default:
                return null;
        }
        return currentAd;
    }

    /**
     * Returns a transparent RelativeLayout whose only child is a horizontal LinearLayout holding
     * the bold "Sponsored" text, coloured from the current ad's placement.
     */
    private static RelativeLayout createHeader() {
        Context context = Controller.getInstance().getContext().getApplicationContext();
        int textColor, backgroundColor;

        // currentAd must already be set, because getPlacementId is called on it before the catch
        // can apply. If the placement lookup throws DioSdkException, the header falls back to
        // white text on the default header and footer background.
        try {
            InterscrollerPlacement placement = (InterscrollerPlacement) Controller.getInstance().getPlacement(currentAd.getPlacementId());
            textColor = placement.getHeaderColor();
            backgroundColor = placement.getHeaderBackgroundColor();
        } catch (DioSdkException e) {
            e.printStackTrace();
            textColor = Color.WHITE;
            backgroundColor = InterscrollerPlacement.DEFAULT_HEADER_AND_FOOTER_BACKGROUND_COLOR;
        }

        //main layout
        RelativeLayout headerMainLayout = new RelativeLayout(context);
        headerMainLayout.setBackgroundColor(Color.TRANSPARENT);
        headerMainLayout.setPadding(0, 0, 0, 0);
        // Gravity.TOP only takes effect when the parent reads FrameLayout params. The text spans
        // the full width, so its background colour forms a full-width band.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        headerMainLayout.setLayoutParams(layoutParams);


        //header text layout
        TextView textView = new TextView(context);
        textView.setText("Sponsored");
        textView.setTextSize(18);
        textView.setTypeface(null, Typeface.BOLD);
        // The padding is 5dp on each side and 8dp above and below. At a display density of 2.0
        // that becomes 10px and 16px.
        textView.setPadding(dpToPx(5), dpToPx(8), dpToPx(5), dpToPx(8));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(textColor);
        textView.setBackgroundColor(backgroundColor);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(textLayoutParams);

        LinearLayout textHeaderLayout = new LinearLayout(context);
        textHeaderLayout.setOrientation(LinearLayout.HORIZONTAL);
        textHeaderLayout.setBackgroundColor(Color.TRANSPARENT);
        textHeaderLayout.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams textHeaderLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textHeaderLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textHeaderLayout.setLayoutParams(textHeaderLayoutParams);
        textHeaderLayout.addView(textView);

        headerMainLayout.addView(textHeaderLayout);


        return headerMainLayout;
    }

    /**
     * Builds a bottom-aligned footer whose first child is always the scroll-to-continue TextView.
     * Both ad classes read it back with getChildAt(0), so it must stay the first view added. For
     * the "video" format, a 125dp tap banner is also added above the text.
     */
    private static RelativeLayout createFooter() {
        Context context = Controller.getInstance().getContext().getApplicationContext();
        int textColor;
        int backgroundColor;

        // This uses the same fallback as the header: if the placement lookup throws
        // DioSdkException, the footer uses white text on the default background.
        try {
            InterscrollerPlacement placement = (InterscrollerPlacement) Controller.getInstance().getPlacement(currentAd.getPlacementId());
            textColor = placement.getFooterColor();
            backgroundColor = placement.getFooterBackgroundColor();
        } catch (DioSdkException e) {
            e.printStackTrace();
            textColor = Color.WHITE;
            backgroundColor = InterscrollerPlacement.DEFAULT_HEADER_AND_FOOTER_BACKGROUND_COLOR;
        }

        //main layout
        RelativeLayout footerMainLayout = new RelativeLayout(context);
        footerMainLayout.setBackgroundColor(Color.TRANSPARENT);
        footerMainLayout.setGravity(Gravity.BOTTOM);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footerMainLayout.setLayoutParams(layoutParams);

        //footer text layout
        TextView textView = new TextView(context);
        // The text needs an id because the video banner is placed with RelativeLayout.ABOVE this
        // view's id. View.generateViewId exists only from API 17, so older versions reuse a
        // resource id as the view id.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setId(View.generateViewId());
        } else {
            textView.setId(R.string.footerTextId);
        }
        textView.setText("Scroll to continue with content");
        textView.setTextSize(18);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setPadding(dpToPx(5), dpToPx(8), dpToPx(5), dpToPx(8));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(textColor);
        textView.setBackgroundColor(backgroundColor);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textView.setLayoutParams(textLayoutParams);

        footerMainLayout.addView(textView);


        //banner layout for video
        if (currentAd.getFormat().equals("video")) {
            LinearLayout bannerLayout = new LinearLayout(context);
            bannerLayout.setOrientation(LinearLayout.HORIZONTAL);
            bannerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The gray gradient background is applied only on API 16 and above; older versions
                // leave the banner without a background.
                bannerLayout.setBackground(Controller.getInstance().getContext().getResources().getDrawable(R.drawable.gray_gradient));
            }
            // Side padding is 5 raw pixels, not dp, while the top padding is 60dp. In the
            // 125dp-high banner, that leaves about 65dp at the bottom for the icon and label.
            bannerLayout.setPadding(5, dpToPx(60), 5, 0);
            RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    dpToPx(125));
            bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerLayoutParams.addRule(RelativeLayout.ABOVE, textView.getId());
            bannerLayout.setLayoutParams(bannerLayoutParams);

            //banner image
            ImageView bannerImageView = new ImageView(context);

            bannerImageView.setImageResource(R.drawable.ic_tap);
            bannerImageView.setBackgroundColor(Color.TRANSPARENT);

            //banner text
            TextView bannerTextView = new TextView(context);
            bannerTextView.setText("Tap to Learn More");
            bannerTextView.setTextSize(18);
            bannerTextView.setTypeface(null, Typeface.BOLD);
            bannerTextView.setPadding(5, 5, 5, 8);
            bannerTextView.setGravity(Gravity.START);
            bannerTextView.setTextColor(Color.WHITE);
            bannerTextView.setBackgroundColor(Color.TRANSPARENT);
            bannerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            LinearLayout bannerLinearLayout = new LinearLayout(context);
            // setAlpha exists only from API 11. There the icon and label row is drawn at half
            // opacity; on older versions it stays opaque.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                bannerLinearLayout.setAlpha(0.5f);
            }
            bannerLinearLayout.addView(bannerImageView);
            bannerLinearLayout.addView(bannerTextView);
            bannerLayout.addView(bannerLinearLayout);
            footerMainLayout.addView(bannerLayout);
        }


        return footerMainLayout;
    }

    /**
     * Creates a determinate horizontal bar, 4dp high, pinned to the bottom, tinted white and
     * starting at 0. It starts GONE, so the caller must add it to a layout and make it visible.
     */
    private static ProgressBar createProgressBar() {
        Context context = Controller.getInstance().getContext().getApplicationContext();

        ProgressBar progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgress(0);

        // On API 21 and above the progress is tinted white; below that, a white multiply filter is
        // applied to the indeterminate drawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }
        final FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        progressBarParams.gravity = Gravity.BOTTOM;
        progressBarParams.height = dpToPx(4);
        progressBar.setLayoutParams(progressBarParams);
        progressBar.setBackgroundColor(Color.TRANSPARENT);

        progressBar.setVisibility(View.GONE);
        return progressBar;
    }

    /**
     * applyDimension multiplies dp by the display density, and the int cast truncates. For
     * example, 5dp at density 1.5 gives 7.5, which becomes 7px.
     */
    private static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Controller.getInstance().getContext().getResources().getDisplayMetrics());
    }

    /**
     * HTML interscroller. The constructor reads the creative flags, preload adds the footer and
     * then the header to adLayout, and render sets up the container so that the OM session, the
     * impression callback and viewability tracking all begin when the container opens.
     */
    public static class InterscrollerDisplayAd extends HtmlAd implements InterscrollerAdInterface {
        public final static String TAG = "InterscrollerDisplay";
        private TextView scrollToContinue;
        private RelativeLayout headerLayout;
        private RelativeLayout footerLayout;
        private ProgressBar progressBar;
        /**
         * Each ad owns its own measurer, exposed through getViewablityMeasurer so that code
         * outside this class can read viewability for the same view.
         */
        private ViewabilityMeasurer viewabilityMeasurer = new ViewabilityMeasurer(1);

        private boolean reveal;
        private boolean sticky;
        private int holdPeriod;

        public InterscrollerDisplayAd(String requestId, JSONObject creatives, JSONObject adOffering) {
            super(requestId, creatives, adOffering);
            // A missing key leaves reveal and sticky false and holdPeriod 0.
            reveal = creatives.optBoolean("reveal", false);
            sticky = creatives.optBoolean("sticky", false);
            holdPeriod = creatives.optInt("holdPeriod", 0);
        }

        /**
         * After the base close, the view's height is set to 0 and a layout is requested, so the
         * slot takes no space. Tracking is stopped only when the view and its params exist, but
         * the stored container on Controller is cleared in every case.
         */
        @Override
        public void close() {
            super.close();
            if (getView() != null && getView().getLayoutParams() != null) {

                getView().getLayoutParams().height = 0;
                getView().requestLayout();
                if (viewabilityMeasurer != null) viewabilityMeasurer.stopTracking();
            }

            Controller.getInstance().setStoredContainer(null);
        }

        @Override
        public void render(Context context) {
            // The context is held through a WeakReference, so this ad does not keep it from being
            // garbage collected.
            this.context = new WeakReference<>(context);

            renderComponents(context);
            container.setOnOpenListener(new Container.OnOpenListener() {
                @Override
                public void onOpen() {
                    // The OM session and the onView callback start on container open, not at
                    // render, so a rendered ad that is never opened reports nothing.
                    setOmAdSession(OmController.getInstance().createHtmlAdSession(webView, null));
                    if (impressionListener != null) impressionListener.onView();

                    viewabilityMeasurer.addOnViewabilityChangeListener(new ViewabilityMeasurer.OnViewabilityChangeListener() {
                        @Override
                        public void onViewabilityChange(final int viewabilityRate, ViewabilityMeasurer.POSISTION position) {
                            // Every rate change is forwarded to collectAndTriggerEvent and sent as
                            // a "viewabilityPosition" event carrying [rate, position]. The
                            // impression is marked the first time the rate exceeds 50: 51 marks
                            // it, 50 does not, and the impressed flag stops it repeating.
                            collectAndTriggerEvent(viewabilityRate);
                            triggerEvent("viewabilityPosition", new JSONArray().put(viewabilityRate).put(position));
                            if (viewabilityRate > 50 && !impressed) {
                                markImpressed();
                            }
                        }
                    });
                    viewabilityMeasurer.track(getView());
                }
            });

            // The WebView is transparent so that views behind it can show through.
            webView.setBackgroundColor(Color.TRANSPARENT);
            // The cast requires adLayout to carry RelativeLayout params, or a ClassCastException
            // is thrown. The ad is then stretched to fill its parent with no margins.
            final RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) adLayout.getLayoutParams());
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);

        }

        @Override
        public ViewabilityMeasurer getViewablityMeasurer() {
            return viewabilityMeasurer;
        }

        @Override
        public View getView() {
            return container.getLayout();
        }

        public Container getContainer() {
            return container;
        }

        @Override
        public void setupContainerFeatures() {

        }

        /**
         * currentAd is set before the builders run so that they read this ad's placement and its
         * "html" format. Both views are appended after adLayout's existing children, so the footer
         * is added before the header.
         */
        @Override
        public void preload() {
            super.preload();
            currentAd = this;
            //set footer
            footerLayout = createFooter();
            adLayout.addView(footerLayout, adLayout.getChildCount());

            // A non-sticky footer text is GONE and takes no space. A sticky one is INVISIBLE, so
            // it keeps its space while hidden until some other code shows it.
            scrollToContinue = (TextView) footerLayout.getChildAt(0);
            if (!sticky) {
                scrollToContinue.setVisibility(View.GONE);
            } else {
                scrollToContinue.setVisibility(View.INVISIBLE);
            }

            //set header
            headerLayout = createHeader();
            adLayout.addView(headerLayout, adLayout.getChildCount());


        }

        /**
         * The bar is created and added once; later calls return the same bar without adding it
         * again.
         */
        @Override
        public ProgressBar addProgressBar() {
            if (this.progressBar == null) {
                this.progressBar = createProgressBar();
                this.adLayout.addView(this.progressBar);
            }
            return this.progressBar;
        }

        @Override
        public RelativeLayout getHeaderLayout() {
            return this.headerLayout;
        }

        @Override
        public RelativeLayout getFooterLayout() {
            return this.footerLayout;
        }

        @Override
        public TextView getScrollToContinue() {
            return this.scrollToContinue;
        }

        @Override
        public void openUri(Uri uri) {
            // The click listener is told only after the base class has handled the URI.
            super.openUri(uri);
            if (clickListener != null) {
                clickListener.onClick();
            }
        }

        /**
         * Flags the fallback, records a "fallback" metric and reports no fill to each preload
         * listener.
         */
        @Override
        public void fallback() {
            this.setFallbackTriggered(true);
            this.callMetricTracking("fallback");

            for (OnPreloadListener listener : this.preloadListeners) {
                listener.onNoFill();
            }
        }

        @Override
        public void useCustomClose(boolean custom) {
        }

        @Override
        public String getPlacementType() {
            return placementType;
        }

        @Override
        public boolean isReveal() {
            return reveal;
        }

        @Override
        public boolean isSticky() {
            return sticky;
        }

        @Override
        public int getHoldPeriod() {
            return holdPeriod;
        }

        /**
         * Only the flag changes. The footer text's visibility, set in preload, is not updated
         * here.
         */
        @Override
        public void setSticky(boolean sticky) {
            this.sticky = sticky;
        }
    }

    /**
     * VAST interscroller. preload parses the media file and downloads the video, and render builds
     * the player view, adds the header and footer, and ties playback to viewability.
     */
    public static class InterscrollerVideoAd extends VastAd implements InterscrollerAdInterface {

        public final static String TAG = "InterscrollerVideoAd";
        private TextView scrollToContinue;
        private RelativeLayout headerLayout;
        private RelativeLayout footerLayout;
        private ProgressBar progressBar;
        private ViewabilityMeasurer viewabilityMeasurer = new ViewabilityMeasurer(1);

        private boolean reveal;
        private boolean sticky;
        private int holdPeriod;

        /**
         * Unlike the display ad, tracking starts as soon as render runs, on the player view,
         * rather than waiting for a container open event.
         */
        @Override
        public void render(Context context) throws DioSdkInternalException {
            this.context = new WeakReference<>(context);
            renderAdComponents();
            beenRendered = true;

            viewabilityMeasurer.addOnViewabilityChangeListener(new ViewabilityMeasurer.OnViewabilityChangeListener() {
                @Override
                public void onViewabilityChange(final int viewabilityRate, ViewabilityMeasurer.POSISTION position) {
                    // A rate above 50 shows the player, marks the impression once and resumes
                    // playback if it is paused and the last reading is also above 50. At 50 or
                    // below, a playing video is paused. For example, 60 resumes playback and 40
                    // pauses it.
                    boolean isVisible = viewabilityRate > 50;
                    player.setVisible(isVisible);
                    if (isVisible) {
                        if (!impressed) {
                            markImpressed();
                        }
                        if (!player.isPlaying() && viewabilityMeasurer.getLastViewability() > 50) {
                            player.resume();
                        }
                    } else {
                        if (player.isPlaying()) {
                            player.pause();
                        }
                    }
                }
            });

            viewabilityMeasurer.track(player.getView());

            //create footer
            currentAd = this;
            footerLayout = createFooter();
            player.getView().addView(footerLayout, player.getView().getChildCount());

            scrollToContinue = (TextView) footerLayout.getChildAt(0);
            // A non-sticky footer text is collapsed to height 0 rather than GONE, so it stays in
            // the layout as the view the banner's ABOVE rule refers to.
            if (!sticky) {
                scrollToContinue.setHeight(0);
            } else {
                scrollToContinue.setVisibility(View.INVISIBLE);
            }

            //set header
            headerLayout = createHeader();
            player.getView().addView(headerLayout, player.getView().getChildCount());

            //default background color
            player.getView().setBackgroundColor(Color.BLACK);

            // Playback starts only after the player view has been decorated and tracking has
            // begun.
            this.playFromFile();
        }

        @Override
        public void preload() {
            // Parse errors are only printed. A null videoData afterwards sends onError to each
            // preload listener and ends preload, so no download starts.
            try {
                parseMediaFile();
            } catch (DioSdkInternalException e) {
                e.printStackTrace();
            }

            if (videoData == null) {
                for (OnPreloadListener listener : this.preloadListeners) {
                    listener.onError();
                }
                return;
            }

            url = videoData.optString("url");

            // The loader's outcome is passed to every preload listener as onLoaded or onError.
            // callMetricAdLoad runs once exec has returned.
            FileLoader loader = new FileLoader(url);
            loader.setListener(new FileLoader.OnLoadedListener() {
                @Override
                public void onLoaded() {
                    for (OnPreloadListener listener : preloadListeners) {
                        listener.onLoaded();
                    }
                }

                @Override
                public void onLoadError() {
                    for (OnPreloadListener listener : preloadListeners) {
                        listener.onError();
                    }
                }
            });
            loader.exec();
            this.callMetricAdLoad();
        }

        @Override
        protected void setVideoFeatures() {
            // Only defaultMute comes from the ad data, defaulting to false; the other player
            // features are fixed for interscrollers.
            this.player.setFeature("defaultMute", data.optBoolean("defaultMute", false));
            this.player.setFeature("soundControl", true);
            this.player.setFeature("interscrollerStyle", true);
            this.player.setFeature("showTimer", false);
            this.player.setFeature("continuous", true);
            this.player.setFeature("viewabilityChange", true);
        }

        /**
         * The bar is lazily created once, like the display version. Its FrameLayout params are
         * replaced by the parent's own params type during addView, so the ALIGN_PARENT_BOTTOM cast
         * works only after addView and only if the player view is a RelativeLayout.
         */
        @Override
        public ProgressBar addProgressBar() {
            if (this.progressBar == null) {
                this.progressBar = createProgressBar();
                this.player.getView().addView(this.progressBar);
                ((RelativeLayout.LayoutParams) this.progressBar.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            return this.progressBar;
        }

        @Override
        public RelativeLayout getHeaderLayout() {
            return this.headerLayout;
        }

        @Override
        public RelativeLayout getFooterLayout() {
            return this.footerLayout;
        }

        @Override
        public TextView getScrollToContinue() {
            return this.scrollToContinue;
        }

        public InterscrollerVideoAd(String requestId, JSONObject creatives, JSONObject adOffering) {
            super(requestId, creatives, adOffering);
            // The defaults match the display ad: reveal and sticky false and holdPeriod 0 when the
            // keys are absent.
            reveal = creatives.optBoolean("reveal", false);
            sticky = creatives.optBoolean("sticky", false);
            holdPeriod = creatives.optInt("holdPeriod", 0);
        }

        /**
         * Unlike the display ad, this does not collapse the view. It only runs the base close and
         * clears the stored container.
         */
        @Override
        public void close() {
            super.close();
            Controller.getInstance().setStoredContainer(null);
        }

        @Override
        public ViewabilityMeasurer getViewablityMeasurer() {
            return viewabilityMeasurer;
        }

        @Override
        public boolean isReveal() {
            return reveal;
        }

        @Override
        public boolean isSticky() {
            return sticky;
        }

        @Override
        public int getHoldPeriod() {
            return holdPeriod;
        }

        @Override
        public void setSticky(boolean sticky) {
            this.sticky = sticky;
        }
    }
}
