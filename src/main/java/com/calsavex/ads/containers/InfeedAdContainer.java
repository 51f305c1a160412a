/*
 * Places an infeed ad's view into a list item's ViewGroup and tracks whether it is placed. bindTo
 * fetches the ad for the request id, renders it through loadAd, sizes the view from the
 * placement's full-width and frameless settings, and moves it into the given container. unbindFrom
 * empties the container and clears the bound flag so the next bindTo starts over. getAdView builds
 * an empty host layout for such a container.
 */
package com.calsavex.ads.containers;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsavex.ads.Controller;
import com.calsavex.ads.InfeedPlacement;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.supers.InfeedAdInterface;
import com.calsavex.ads.ads.supers.VideoAd;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;

public class InfeedAdContainer {
    private Context context;
    private View view;
    private String adRequestId;
    private boolean bound;
    private AdUnit adUnit;
    private Placement placement;

    public InfeedAdContainer(Context context, InfeedPlacement placement, String adRequestId) {
        this.context = context;
        this.adRequestId = adRequestId;
        this.placement = placement;
        this.bound = false;
    }

    /**
     * Calls made while already bound return at once; only unbindFrom resets this.
     */
    public void bindTo(ViewGroup container) {
        if (this.bound) {
            return;
        }

        try {
            AdUnit ad = this.placement.getAdRequestById(this.adRequestId).getAdProvider().getAd();

            loadAd(ad);
        } catch (DioSdkException e) {
            Log.e(this.getClass().getSimpleName(), e.getLocalizedMessage());
        }

        // loadAd sets adUnit back to null on render or view failures, so this check also covers
        // those cases.
        if (this.adUnit == null) {
            return;
        }


        RelativeLayout.LayoutParams adViewLayoutParams;
        boolean isFullwidth = ((InfeedPlacement) this.placement).isFullWidth();
        boolean isFrameless = ((InfeedPlacement) this.placement).isFrameless();

        // A full-width ad spans the device's pixel width, and its height is derived from that
        // width.
        if (isFullwidth) {
            int width = Controller.getInstance().deviceDescriptor.getPxWidth();

            int height;
            if (isFrameless && this.adUnit instanceof VideoAd) {
                // The float cast avoids integer division. For example, a 640x360 ad at a width of
                // 1080 gives 0.5625 and a height of 607.
                float aspectRatio = (float) this.adUnit.getHeight() / this.adUnit.getWidth();
                height = (int) (aspectRatio * width);
            } else {
                // Other ads use a fixed 5:6 height-to-width ratio; a width of 1080 gives a height
                // of 900.
                height = (int) (width * (5f / 6f));
            }

            adViewLayoutParams = new RelativeLayout.LayoutParams(width, height);
        } else {
            // A non-full-width ad gets 300x250 dp converted to pixels in both branches.
            if (isFrameless && this.adUnit instanceof VideoAd) {
                adViewLayoutParams = new RelativeLayout.LayoutParams(
                        this.adUnit.getDpToPx(300),
                        this.adUnit.getDpToPx(250)
                );
            } else {
                adViewLayoutParams = new RelativeLayout.LayoutParams(
                        this.adUnit.getDpToPx(300),
                        this.adUnit.getDpToPx(250)
                );
            }
        }

        adViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.view.setLayoutParams(adViewLayoutParams);


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The host fills the parent's width and wraps the ad's height, and the ad is centered
        // inside it.
        container.setLayoutParams(layoutParams);

        // The ad view may still sit in a recycled item's container, and it must be detached before
        // addView accepts it.
        ViewGroup prevParent = (ViewGroup) this.view.getParent();
        if (prevParent != null) {
            prevParent.removeView(this.view);
        }

        container.addView(this.view);

        this.bound = true;
    }

    /**
     * Removes every child of the given container, not only the ad view. A null container just
     * resets the flag.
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
     * Ads that are not InfeedAdInterface throw DioSdkException, which bindTo catches and logs. A
     * null ad leaves adUnit unchanged.
     */
    private void loadAd(AdUnit ad) throws DioSdkException {
        if (ad != null) {
            if (ad instanceof InfeedAdInterface) {
                this.adUnit = ad;

                try {
                    if (!this.adUnit.hasBeenRendered()) {
                        this.adUnit.render(this.context);
                    }

                    this.view = (((InfeedAdInterface) this.adUnit).getView());

                } catch (DioSdkInternalException e) {
                    this.adUnit = null;
                    Log.e(this.getClass().getSimpleName(), e.getLocalizedMessage());
                } catch (AdViewException e) {
                    this.adUnit = null;
                    Log.e(this.getClass().getSimpleName(), "Player is not defined");
                }
            } else {
                throw new DioSdkException("trying to load a non-infeed ad as infeed");
            }
        }
    }

    /**
     * Creates a RelativeLayout that fills the width and wraps its height, meant as the ViewGroup
     * passed to bindTo.
     */
    public static RelativeLayout getAdView(Context context) {
        RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout adView = new RelativeLayout(context);
        adView.setLayoutParams(adViewLayoutParams);

        return adView;
    }
}
