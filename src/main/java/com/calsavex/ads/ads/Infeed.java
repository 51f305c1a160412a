/*
 * Builds and runs in-feed ads, which sit inside scrolling content. createUnit picks an HTML or a
 * VAST video unit by subtype, and each unit drives its impression from a ViewabilityMeasurer
 * watching its view. The HTML unit creates its OM session and starts measuring only when its
 * container opens. The video unit starts measuring and playing as soon as it renders, then shows,
 * resumes, hides or pauses the player as visibility crosses 50 percent. Closing shrinks the unit's
 * view to zero height, so it takes no space in the feed.
 */
package com.calsavex.ads.ads;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.calsavex.ads.Controller;
import com.calsavex.ads.InfeedPlacement;
import com.calsavex.ads.ads.components.Container;
import com.calsavex.ads.ads.components.OmController;
import com.calsavex.ads.ads.components.VideoPlayer;
import com.calsavex.ads.ads.components.ViewabilityMeasurer;
import com.calsavex.ads.ads.supers.HtmlAd;
import com.calsavex.ads.ads.supers.InfeedAdInterface;
import com.calsavex.ads.ads.supers.VastAd;
import com.calsavex.ads.ads.tools.FileLoader;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class Infeed {

    /**
     * Subtype matching is case-sensitive. "jsTag", "html" and "mraidTag" all yield the HTML unit
     * with format "html", "videoVast" yields the video unit with format "video", and anything else
     * returns null.
     */
    static AdUnit createUnit(String subtype, String requestId, JSONObject data, JSONObject offering) {
        AdUnit ad = null;

        switch (subtype) {
            case "jsTag":
            case "html":
            case "mraidTag":
                ad = new InfeedHtmlAd(requestId, data, offering);
                ad.setFormat("html");
                break;
            case "videoVast":
                ad = new InfeedVast(requestId, data, offering);
                ad.setFormat("video");
                break;
        }
        return ad;
    }

    /**
     * HTML or MRAID in-feed unit that counts an impression once more than half of its container is
     * on screen.
     */
    static class InfeedHtmlAd extends HtmlAd implements InfeedAdInterface {
        ViewabilityMeasurer viewabilityMeasurer;

        public InfeedHtmlAd(String requestId, JSONObject data, JSONObject offering) {
            super(requestId, data, offering);
        }

        /**
         * After the base close, the container's height is set to 0 so it collapses in the feed. If
         * the view has no layout params, nothing is collapsed and the measurer keeps tracking.
         */
        @Override
        public void close() {
            super.close();
            if (this.getView().getLayoutParams() != null) {
                this.getView().getLayoutParams().height = 0;
                this.getView().requestLayout();
                if (viewabilityMeasurer != null) {
                    viewabilityMeasurer.stopTracking();
                }
            }
        }

        @Override
        public View getView() {
            return this.container.getLayout();
        }

        @Override
        public void useCustomClose(boolean custom) {
        }

        @Override
        public void setupContainerFeatures() {
        }

        /**
         * Stores the context weakly and renders the components. Creating the OM session, calling
         * the impression listener and tracking viewability all wait for the container's open
         * event.
         */
        @Override
        public void render(Context context) {
            this.context = new WeakReference<>(context);

            renderComponents(context);

            this.container.setOnOpenListener(new Container.OnOpenListener() {
                @Override
                public void onOpen() {
                    setOmAdSession(OmController.getInstance().createHtmlAdSession(webView, null));
                    if (impressionListener != null) impressionListener.onView();

                    // A new measurer is created on each open. The first change above 50 percent
                    // visible (51, say) marks the impression; exactly 50 does not.
                    viewabilityMeasurer = new ViewabilityMeasurer(20);
                    viewabilityMeasurer.addOnViewabilityChangeListener(new ViewabilityMeasurer.OnViewabilityChangeListener() {
                        @Override
                        public void onViewabilityChange(int percentsVisible, ViewabilityMeasurer.POSISTION position) {
                            // Every viewability change is passed on, whether or not the impression
                            // has been counted.
                            collectAndTriggerEvent(percentsVisible);

                            if (percentsVisible > 50 && !impressed) {
                                markImpressed();
                            }
                        }
                    });

                    viewabilityMeasurer.track(getView());
                }
            });

            webView.setBackgroundColor(Color.TRANSPARENT);
            // Returning true for ACTION_MOVE stops the WebView from handling drags; taps and other
            // actions still reach it.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
                }
            });

            // Stretches adLayout to fill its parent with no margins. The cast requires
            // RelativeLayout.LayoutParams, otherwise a ClassCastException is thrown.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adLayout.getLayoutParams();
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.setMargins(0, 0, 0, 0);
        }

        @Override
        public void fallback() {
            setFallbackTriggered(true);
            callMetricTracking("fallback");
            for (OnPreloadListener listener : this.preloadListeners) {
                listener.onNoFill();
            }
        }

        @Override
        public String getPlacementType() {
            return placementType;
        }
    }

    /**
     * VAST video in-feed unit whose player shows and plays only while more than half of it is
     * visible.
     */
    public static class InfeedVast extends VastAd implements InfeedAdInterface {
        ViewabilityMeasurer viewabilityMeasurer;

        public ViewabilityMeasurer getViewablityMeasurer() {
            return viewabilityMeasurer;
        }

        public InfeedVast(String requestId, JSONObject data, JSONObject offering) {
            super(requestId, data, offering);
        }

        /**
         * On platforms below Honeycomb the player view is simply hidden. Otherwise the height and
         * both vertical margins shrink together over 400 ms. Tracking then stops and the player is
         * stopped. An AdViewException raised along the way is logged, and the steps after it are
         * skipped.
         */
        @Override
        public void close() {
            super.close();
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    this.player.hideView();
                } else {

                    final View view = this.getView();
                    final int startHeight = view.getLayoutParams().height;

                    ValueAnimator animator = ValueAnimator.ofInt(startHeight, 0);
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getView().getLayoutParams();
                    final int startTopMargin = layoutParams.topMargin, startBottomMargin = layoutParams.bottomMargin;

                    animator.setDuration(400).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            layoutParams.height = (Integer) animation.getAnimatedValue();
                            // Margins scale with the animated height, and multiplying before
                            // dividing keeps integer precision: startHeight 300, topMargin 20 and
                            // value 150 give 20*150/300 = 10.
                            layoutParams.topMargin = startTopMargin * (Integer) animation.getAnimatedValue() / startHeight;
                            layoutParams.bottomMargin = startBottomMargin * (Integer) animation.getAnimatedValue() / startHeight;
                            view.requestLayout();
                        }
                    });
                    // A zero start height is not animated, which also keeps the update listener
                    // from dividing by startHeight.
                    if (startHeight != 0) animator.start();
                }

                this.viewabilityMeasurer.stopTracking();
                this.player.stop();
            } catch (AdViewException e) {
                Log.e("com.calsavex.ads.ads", "Player is not defined.");
            }
        }

        @Override
        public void render(Context context) throws DioSdkInternalException {
            this.context = new WeakReference<>(context);

            this.renderAdComponents();
            boolean isFrameless = false;
            try {
                isFrameless = ((InfeedPlacement) Controller.getInstance().getPlacement(this.getPlacementId())).isFrameless();
            } catch (DioSdkException e) {
                e.printStackTrace();
            }

            if (isFrameless) {
                this.player.setupLayoutForFrameless();
            }
            this.beenRendered = true;

            // Visibility above 50 percent shows the player and counts the first impression; 50 or
            // below hides the player and pauses it if playing.
            viewabilityMeasurer = new ViewabilityMeasurer(50);
            viewabilityMeasurer.addOnViewabilityChangeListener(new ViewabilityMeasurer.OnViewabilityChangeListener() {
                @Override
                public void onViewabilityChange(int percentsVisible, ViewabilityMeasurer.POSISTION position) {
                    final boolean showingEnough = percentsVisible > 50;

                    player.setVisible(showingEnough);

                    if (showingEnough) {
                        if (!impressed) {
                            markImpressed();
                        }
                        // Resuming also requires the measurer's stored last viewability to exceed
                        // 50, not just this callback's value.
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

            // Tracks the player's own view rather than the container, then starts playback from
            // the file.
            this.viewabilityMeasurer.track(this.player.getView());
            this.playFromFile();
        }

        @Override
        public void preload() {
            try {
                this.parseMediaFile();
            } catch (DioSdkInternalException e) {
                e.printStackTrace();
            }

            if (this.videoData == null) {
                for (OnPreloadListener listener : preloadListeners) {
                    listener.onError();
                }
                return;
            }


            this.url = this.videoData.optString("url");
            FileLoader loader = new FileLoader(this.url);

            loader.setListener(new FileLoader.OnLoadedListener() {

                public void onLoaded() {
                    for (OnPreloadListener listener : preloadListeners) {
                        listener.onLoaded();
                    }

                    Controller.getInstance().logMessage("Media file loaded successfully", android.util.Log.DEBUG, "com.calsavex.ads.ads");
                }

                public void onLoadError() {
                    for (OnPreloadListener listener : preloadListeners) {
                        listener.onError();
                    }
                    Controller.getInstance().logMessage("Error loading media file", android.util.Log.DEBUG, "com.calsavex.ads.ads");
                }
            });
            loader.exec();

            callMetricAdLoad();
        }

        @Override
        protected void setVideoFeatures() {
            // The player starts muted, with sound control and a timer; the ad label is shown only
            // when isWatermarNeeded is set.
            this.player.setFeature("defaultMute", true);
            this.player.setFeature("soundControl", true);
            this.player.setFeature("showTimer", true);
            this.player.setFeature("continuous", true);
            this.player.setFeature("adLabel", isWatermarNeeded);
            this.player.setFeature("viewabilityChange", true);

            // Loop the video: restart playback on completion and drop the timer
            this.player.addOnCompleteListener(new VideoPlayer.OnCompletionListener() {
                @Override
                public void onComplete() {
                    // Restarts the underlying MediaPlayer directly and sets the state back to
                    // Playing, so the wrapper reports playing during the loop; the timer text is
                    // removed from the view once the first run completes.
                    player.getMediaPlayer().start();
                    player.getView().removeView(player.getTimerText());
                    player.state = VideoPlayer.PlayerState.Playing;
                }
            });
        }
    }
}
