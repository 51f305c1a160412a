/*
 * Wraps a placement's banner ad view in a centered RelativeLayout sized to the ad's dimensions.
 * createBanner looks up the ad by request id and passes it to loadAd, which renders it if needed
 * and captures its view; createBanner then sizes that view and moves it into a new container.
 * getContainedView builds the container lazily on first use.
 */
package com.calsavex.ads.containers;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.Banner;
import com.calsavex.ads.exceptions.DioSdkException;

public class BannerAdContainer {
    private Context context;
    private View view;
    private String adRequestId;
    private AdUnit adUnit;
    private Placement placement;
    private RelativeLayout container;

    public BannerAdContainer(Context context, Placement placement, String adRequestId) {
        this.context = context;
        this.adRequestId = adRequestId;
        this.placement = placement;
    }

    /**
     * Errors are logged rather than thrown, so a failed lookup or a non-banner ad leaves the
     * container null and nothing is built.
     */
    public void createBanner() {
        try {
            AdUnit ad = this.placement.getAdRequestById(this.adRequestId).getAdProvider().getAd();
            loadAd(ad);
        } catch (DioSdkException e) {
            Log.e(this.getClass().getSimpleName(), e.getLocalizedMessage());
        }

        // Both checks are needed: loadAd can keep the ad unit while render or getView failed,
        // which leaves the view null.
        if (this.adUnit != null && this.view != null) {

            // The ad's width and height are dp values converted to pixels, so the ad keeps its
            // physical size on any screen density.
            int width = this.adUnit.getDpToPx(this.adUnit.getWidth());
            int height = this.adUnit.getDpToPx(this.adUnit.getHeight());

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            this.view.setLayoutParams(layoutParams);

            this.container = new RelativeLayout(this.context);

            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.container.setLayoutParams(containerParams);

            // A View can have only one parent, so it is detached from any earlier container before
            // it is added to the new one.
            if (this.view.getParent() != null) {
                ((ViewGroup) this.view.getParent()).removeView(this.view);
            }

            this.container.addView(this.view);
        }

    }


    public void updateContext(Context context) {
        this.context = context;
    }


    /**
     * A null ad is ignored without error. Anything other than a Banner throws, which createBanner
     * catches and logs.
     */
    private void loadAd(AdUnit ad) throws DioSdkException {
        if (ad != null) {
            if (ad instanceof Banner) {
                this.adUnit = ad;

                try {
                    if (!this.adUnit.hasBeenRendered()) {
                        this.adUnit.render(this.context);
                    }

                    this.view = (((Banner) this.adUnit).getView());

                } catch (Exception e) {
                    Log.e(this.getClass().getSimpleName(), e.getLocalizedMessage());
                }

            } else {
                throw new DioSdkException("Cannot load ad, current ad unit is not a banner");
            }
        }
    }

    /**
     * While the container is still null, every call retries createBanner, so a failed build can
     * succeed later once the ad is available.
     */
    public View getContainedView() {
        if(this.container == null)
            createBanner();

        return container;
    }
}
