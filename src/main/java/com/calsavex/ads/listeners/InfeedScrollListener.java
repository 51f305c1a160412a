/*
 * Shifts view paddings on each scroll so an ad row and its header and footer layouts move against
 * the list. Each call finds the row at the fixed adapter position and acts only when that row is
 * laid out and visible. In reveal mode the row, header and footer are padded from the row's top
 * offset. Otherwise only the header is padded, using a header height cached across all listeners.
 */
package com.calsavex.ads.listeners;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calsavex.ads.ads.supers.InterscrollerAdInterface;

public final class InfeedScrollListener extends RecyclerView.OnScrollListener {

    public static final String TAG = "InfeedScrollListener";

    private InterscrollerAdInterface interscrollerAd;

    // AD index in the list of item of the recycler view
    private int adPosition;

    /**
     * Shared by every instance. Zero means unmeasured, so the height is read again until a nonzero
     * value is seen.
     */
    private static int cachedHeaderHeight = 0;

    public InfeedScrollListener(int adPosition, InterscrollerAdInterface interscrollerAd) {
        this.interscrollerAd = interscrollerAd;
        this.adPosition = adPosition;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RelativeLayout interscrollerAdView = null;
        try {
            // This is null when the row is not laid out. A failed cast or a missing layout manager
            // is logged and also leaves it null.
            interscrollerAdView = (RelativeLayout) recyclerView.getLayoutManager().findViewByPosition(adPosition);
        } catch (Exception e) {
            Log.e(TAG, "Failed to get AD view.");
            e.printStackTrace();
        }

        if (interscrollerAdView != null && interscrollerAdView.getVisibility() == View.VISIBLE) { // AD view is visible
            // get AD view position
            int interscrollerAdViewTop = interscrollerAdView.getTop();

            if (interscrollerAd.isReveal()) {
                // For example, top 120 gives the row a top padding of -120 and the header 120, and
                // clears the footer.
                if (interscrollerAdViewTop >= 0) { // AD top part is visible
                    interscrollerAdView.setPadding(
                            0,
                            -interscrollerAdViewTop,
                            0,
                            0
                    );
                    interscrollerAd.getHeaderLayout().setPadding(
                            0,
                            interscrollerAdViewTop,
                            0,
                            0
                    );
                    interscrollerAd.getFooterLayout().setPadding(0, 0, 0, 0);
                    interscrollerAdView.invalidate();
                } else { // AD's bottom part is visible
                    interscrollerAdView.setPadding(0, -interscrollerAdViewTop, 0, interscrollerAdViewTop);

                    // If the row's visible part (height plus negative top) is shorter than the
                    // header's first child, the header is pulled up by the gap. Height 600, top
                    // -500 and child 150 give -50.
                    if (interscrollerAdView.getHeight() + interscrollerAdViewTop < interscrollerAd.getHeaderLayout().getChildAt(0).getHeight()) {
                        interscrollerAd.getHeaderLayout().setPadding(
                                0,
                                -(interscrollerAd.getHeaderLayout().getChildAt(0).getHeight() - interscrollerAdView.getHeight() - interscrollerAdViewTop),
                                0,
                                0
                        );
                    } else {
                        interscrollerAd.getHeaderLayout().setPadding(0, 0, 0, 0);
                    }

                    interscrollerAd.getFooterLayout().setPadding(0, 0, 0, -interscrollerAdViewTop);
                    interscrollerAdView.invalidate();
                }
            } else {

                if (cachedHeaderHeight == 0) {
                    cachedHeaderHeight = interscrollerAd.getHeaderLayout().getChildAt(0).getHeight();
                }

                // While the top is hidden, the header is pushed down by the hidden amount, so top
                // -80 gives 80. Once the row's bottom reaches the cached height, the padding
                // becomes row height minus header height.
                if (interscrollerAdViewTop < 0) { // top hidden

                    // the bottom part of the Ad is starting to get under the header
                    if (interscrollerAdView.getBottom() <= cachedHeaderHeight) {
                        interscrollerAd.getHeaderLayout().setPadding(0, interscrollerAdView.getHeight() - cachedHeaderHeight, 0, 0);
                    } else {
                        interscrollerAd.getHeaderLayout().setPadding(0, -interscrollerAdViewTop, 0, 0);
                    }
                } else {
                    interscrollerAd.getHeaderLayout().setPadding(0, 0, 0, 0);
                }
            }
        }
    }

}
