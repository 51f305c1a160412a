/*
 * Shows an interscroller ad inside a RecyclerView item and holds the list on the ad while the ad
 * is sticky. bindTo renders the ad, sizes it to the device width and the list's inner height, and
 * installs a scroll listener and a viewability listener. When the ad is sticky and becomes fully
 * visible, or its bottom comes into view, the listener scrolls to the ad, blocks dragging, and
 * runs an optional hold timer with a progress bar; a click ends the hold early. The bound flag is
 * set only at that point, so bindTo can run again until then.
 */
package com.calsavex.ads.containers;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calsavex.ads.Controller;
import com.calsavex.ads.InterscrollerPlacement;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.Interscroller;
import com.calsavex.ads.ads.components.ViewabilityMeasurer;
import com.calsavex.ads.ads.supers.InterscrollerAdInterface;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.listeners.InfeedScrollListener;

public class InterscrollerContainer {
    public static final String TAG = "InterscrollerContainer";

    private Context context;
    private View adView;
    private String adRequestId;
    private boolean bound;
    private InterscrollerAdInterface interscrollerAd;
    private Placement placement;
    private InfeedScrollListener scrollListener;
    /**
     * The adapter position of the ad's item; it is used for the scroll listener and for
     * smoothScrollToPosition.
     */
    private Integer adPosition;
    private CountDownTimer holdTimer;

    public InterscrollerContainer(Context context, InterscrollerPlacement placement, String adRequestId, int adPosition) {
        this.context = context;
        this.adRequestId = adRequestId;
        this.placement = placement;
        this.adPosition = adPosition;

        this.bound = false;
    }

    /**
     * Expects parent to be the RecyclerView that holds container, because it is cast to
     * RecyclerView below.
     */
    public void bindTo(final ViewGroup container, final ViewGroup parent) {
        if (this.bound) {
            return;
        }

        try {
            this.interscrollerAd = (InterscrollerAdInterface) this.placement.getAdRequestById(adRequestId).getAdProvider().getAd();
        } catch (DioSdkException e) {
            Log.i("com.calsavex.ads.ads", e.getLocalizedMessage());
        }

        // A failed lookup is only logged, so the field may still hold the ad from an earlier call.
        if (this.interscrollerAd == null) {
            return;
        }

        try {
            if (!interscrollerAd.hasBeenRendered()) {
                this.interscrollerAd.render(this.context);
            }

            this.adView = interscrollerAd.getView();

        } catch (AdViewException e) {
            Log.e(this.getClass().getSimpleName(), "Player is not defined");
        } catch (DioSdkInternalException e) {
            e.printStackTrace();
        }

        // Rendering errors are logged above and leave adView null, so binding stops here.
        if (adView == null) {
            return;
        }

        int width = Controller.getInstance().deviceDescriptor.getPxWidth();
        // The ad takes the list's visible height minus its vertical padding; for example, a height
        // of 1920 with 48 of padding at top and bottom gives 1824.
        int height = parent.getHeight() - parent.getPaddingBottom() - parent.getPaddingTop();

        RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(width, height);
        this.adView.setLayoutParams(adViewLayoutParams);

        container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        ViewGroup prevParent = (ViewGroup) this.adView.getParent();
        if (prevParent != null) {
            prevParent.removeView(this.adView);
        }

        // The ad is the only child of the container, added at index 0.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        container.addView(this.adView, 0);

        ((RecyclerView) parent).removeOnScrollListener(this.scrollListener);
        // The previous scroll listener is removed just above before this one is created, so
        // repeated bindTo calls leave only one listener for this container on the list.
        this.scrollListener = new InfeedScrollListener(adPosition, interscrollerAd);
        ((RecyclerView) parent).addOnScrollListener(this.scrollListener);

        // Each bindTo call registers a new listener on the ad's viewability measurer.
        this.interscrollerAd.getViewablityMeasurer().addOnViewabilityChangeListener(new ViewabilityMeasurer.OnViewabilityChangeListener() {
            @Override
            public void onViewabilityChange(int visibilityPercentage, ViewabilityMeasurer.POSISTION position) {

                if (visibilityPercentage > 0 && InterscrollerContainer.this.interscrollerAd.isSticky()) {
                    // Push the footer below the ad by the height of the "scroll to continue" view
                    if (InterscrollerContainer.this.interscrollerAd instanceof Interscroller.InterscrollerVideoAd) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) InterscrollerContainer.this.interscrollerAd.getFooterLayout().getLayoutParams();
                        params.bottomMargin = - InterscrollerContainer.this.interscrollerAd.getScrollToContinue().getMeasuredHeight();
                        InterscrollerContainer.this.interscrollerAd.getFooterLayout().requestLayout();
                    } else {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) InterscrollerContainer.this.interscrollerAd.getFooterLayout().getLayoutParams();
                        params.gravity = Gravity.BOTTOM;
                        params.bottomMargin = -InterscrollerContainer.this.interscrollerAd.getScrollToContinue().getMeasuredHeight();
                        InterscrollerContainer.this.interscrollerAd.getFooterLayout().requestLayout();
                    }
                }



                // Fires once per sticky period, because setSticky(false) is called at the end of
                // this block.
                if ((visibilityPercentage >= 100 || position == ViewabilityMeasurer.POSISTION.BOTTOM_IS_VISIBLE)
                        && InterscrollerContainer.this.interscrollerAd.isSticky()) {
                    // Intercepting touches while the list is being dragged stops the user from
                    // scrolling away during the hold.
                    final RecyclerView.SimpleOnItemTouchListener dummyTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
                        @Override
                        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                            return (rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING);
                        }
                    };

                    ((RecyclerView) parent).smoothScrollToPosition(InterscrollerContainer.this.adPosition);
                    ((RecyclerView) parent).addOnItemTouchListener(dummyTouchListener);

                    // Without a hold period, the drag blocker is removed right after the scroll,
                    // so it never holds the list.
                    if (InterscrollerContainer.this.interscrollerAd.getHoldPeriod() > 0) {
                        final ProgressBar progressBar = InterscrollerContainer.this.interscrollerAd.addProgressBar();
                        progressBar.setVisibility(View.VISIBLE);
                        // The progress bar counts in milliseconds; a hold of 5 gives a maximum of
                        // 5000.
                        progressBar.setMax(InterscrollerContainer.this.interscrollerAd.getHoldPeriod() * 1000);

                        // Ticks every 10 ms. Each tick sets the progress to the elapsed time; with
                        // a 5000 ms hold and 3000 ms left, the progress is 2000.
                        InterscrollerContainer.this.holdTimer = new CountDownTimer(InterscrollerContainer.this.interscrollerAd.getHoldPeriod() * 1000, 10) {

                            public void onTick(long millisUntilFinished) {
                                progressBar.setProgress((int) (InterscrollerContainer.this.interscrollerAd.getHoldPeriod() * 1000 - millisUntilFinished));
                            }

                            // Ends the hold: the click listener and the drag blocker are removed,
                            // and the progress bar is hidden. The scroll-to-continue view is then
                            // shown, and the footer is moved back up by that view's height.
                            public void onFinish() {
                                ((AdUnit) InterscrollerContainer.this.interscrollerAd).removeOnClickListener();

                                ((RecyclerView) parent).removeOnItemTouchListener(dummyTouchListener);
                                progressBar.setVisibility(View.GONE);
                                InterscrollerContainer.this.interscrollerAd.getScrollToContinue().setVisibility(View.VISIBLE);

                                // On older API levels the footer is not animated; its negative
                                // bottom margin is reset to 0.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                    InterscrollerContainer.this.interscrollerAd.getFooterLayout().animate().translationYBy(-InterscrollerContainer.this.interscrollerAd.getScrollToContinue().getMeasuredHeight()).start();
                                } else {
                                    if (InterscrollerContainer.this.interscrollerAd instanceof Interscroller.InterscrollerVideoAd) {
                                        ((RelativeLayout.LayoutParams) InterscrollerContainer.this.interscrollerAd.getFooterLayout().getLayoutParams()).bottomMargin = 0;
                                    } else {
                                        ((FrameLayout.LayoutParams) InterscrollerContainer.this.interscrollerAd.getFooterLayout().getLayoutParams()).bottomMargin = 0;
                                    }
                                }

                                cancel();
                            }
                        };

                        ((AdUnit) InterscrollerContainer.this.interscrollerAd).setOnClickListener(new AdUnit.OnClickListener() {
                            @Override
                            public void onClick() {
                                // A click finishes the hold at once by running onFinish directly,
                                // and cancel then stops any further ticks.
                                if (InterscrollerContainer.this.holdTimer != null) {
                                    InterscrollerContainer.this.holdTimer.onFinish();
                                    InterscrollerContainer.this.holdTimer.cancel();
                                }

                                ((AdUnit) InterscrollerContainer.this.interscrollerAd).removeOnClickListener();
                                InterscrollerContainer.this.interscrollerAd.setSticky(false);
                            }
                        });

                        InterscrollerContainer.this.holdTimer.start();
                    } else {
                        ((RecyclerView) parent).removeOnItemTouchListener(dummyTouchListener);
                    }

                    // Clearing sticky here stops later viewability changes from repeating the
                    // scroll and hold. Setting bound makes further bindTo calls return early until
                    // unbindFrom.
                    InterscrollerContainer.this.interscrollerAd.setSticky(false);
                    bound = true;
                }
            }
        });
    }

    /**
     * Empties the whole container and allows bindTo to run again. The list's scroll listener and
     * the ad's viewability listener remain registered.
     */
    public void unbindFrom(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
        }

        this.bound = false;
    }

    public boolean isBoundToParent() {
        return this.bound;
    }

    public void updateContext(Context context) {
        this.context = context;
    }

    /**
     * Creates a RelativeLayout that fills the width and wraps its height, meant as the container
     * passed to bindTo.
     */
    public static RelativeLayout getAdView(Context context) {
        RelativeLayout.LayoutParams adContainerLayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


        RelativeLayout adContainer = new RelativeLayout(context);
        adContainer.setLayoutParams(adContainerLayoutParam);

        return adContainer;
    }

}
