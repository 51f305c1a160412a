/*
 * Wraps a medium rectangle ad's view in a centred RelativeLayout that is built lazily.
 * getContainedView triggers createMediumRectangle, which fetches the ad for requestId from the
 * placement. loadAdUnit checks the ad's type, renders it with the current context if needed and
 * takes its view. The view is sized from the ad's dp dimensions and moved into a new container.
 * updateContext must come before the first build to take effect.
 */
package com.calsavex.ads.containers;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.MediumRectangle;
import com.calsavex.ads.exceptions.DioSdkException;

public class MediumRectangleAdContainer {

    private String requestId;
    private RelativeLayout container;
    private Context context;
    private AdUnit adUnit;
    private Placement placement;
    private View adView;

    public MediumRectangleAdContainer(Context context, Placement placement, String requestId) {
        this.context = context;
        this.requestId = requestId;
        this.placement = placement;
    }

    public void createMediumRectangle(){
        try {
            // A DioSdkException from the lookup or the type check is logged, not rethrown; the
            // null check below then stops the build.
            AdUnit ad = placement.getAdRequestById(requestId).getAdProvider().getAd();
            loadAdUnit(ad);
        } catch (DioSdkException e) {
            Log.e(getClass().getSimpleName(), e.getLocalizedMessage());
        }

        // On failure container stays null, so getContainedView returns null and tries again on its
        // next call.
        if (adUnit == null || adView == null) {
            return;
        }

        // The ad's size is given in dp and converted to pixels, so it keeps the same physical size
        // on any screen density.
        int width = adUnit.getDpToPx(adUnit.getWidth());
        int height = adUnit.getDpToPx(adUnit.getHeight());

        RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(width, height);
        adViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adView.setLayoutParams(adViewParams);

        container = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(containerParams);

        // A View can have only one parent, and addView throws if the view is still attached
        // elsewhere, so it is detached first.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        container.addView(adView);
    }

    /**
     * Only later rendering and container builds use the new context; an existing container keeps
     * the one it was built with.
     */
    public void updateContext(Context context) {
        this.context = context;
    }

    private void loadAdUnit(AdUnit ad) throws DioSdkException {
        // A null ad is ignored without error, leaving both fields as they were.
        if (ad != null) {
            if (!(ad instanceof MediumRectangle)) {
                throw new DioSdkException("Cannot load ad, current ad unit is not a MediumRectangle");
            }

            adUnit = ad;
            try {
                // An already rendered unit is not rendered again, so its existing view is reused.
                if (!adUnit.hasBeenRendered()) {
                    adUnit.render(context);
                }

                adView = ((MediumRectangle) adUnit).getView();
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), e.getLocalizedMessage());
            }
        }
    }

    public View getContainedView() {
        if (container == null) {
            createMediumRectangle();
        }
        return container;
    }
}
