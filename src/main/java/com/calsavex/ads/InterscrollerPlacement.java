/*
 * Holds the header and footer colors of an interscroller placement and builds
 * InterscrollerContainer instances for it. Each color field starts at 0, and its getter
 * substitutes a default while the field is 0: the parsed #202020 for backgrounds and white for
 * header and footer foregrounds.
 */
package com.calsavex.ads;

import android.content.Context;
import android.graphics.Color;

import com.calsavex.ads.containers.InterscrollerContainer;

public class InterscrollerPlacement extends Placement {

    public static final int DEFAULT_HEADER_AND_FOOTER_BACKGROUND_COLOR = Color.parseColor("#202020");
    public static final int DEFAULT_HEADER_AND_FOOTER_COLOR = Color.WHITE;

    private int headerBackgroundColor;
    private int headerColor;
    private int footerBackgroundColor;
    private int footerColor;

    public InterscrollerPlacement(String id) {
        super(id);
    }

    /**
     * adInterval is passed unchanged to the container, along with this placement and the request
     * id.
     */
    public InterscrollerContainer getContainer(Context context, String requestId, int adInterval) {
        return new InterscrollerContainer(context, this, requestId, adInterval);
    }

    public int getHeaderBackgroundColor() {
        // Because 0 means unset, 0 itself (fully transparent black) can never be returned. Calling
        // setHeaderBackgroundColor(0) brings back the default, and any nonzero int is returned as
        // given.
        return headerBackgroundColor == 0 ? DEFAULT_HEADER_AND_FOOTER_BACKGROUND_COLOR : headerBackgroundColor;
    }

    public void setHeaderBackgroundColor(int headerBackgroundColor) {
        this.headerBackgroundColor = headerBackgroundColor;
    }

    public int getHeaderColor() {
        return headerColor == 0 ? DEFAULT_HEADER_AND_FOOTER_COLOR : headerColor;
    }

    public void setHeaderColor(int headerColor) {
        this.headerColor = headerColor;
    }

    public int getFooterBackgroundColor() {
        return footerBackgroundColor == 0 ? DEFAULT_HEADER_AND_FOOTER_BACKGROUND_COLOR : footerBackgroundColor;
    }

    public void setFooterBackgroundColor(int footerBackgroundColor) {
        this.footerBackgroundColor = footerBackgroundColor;
    }

    public int getFooterColor() {
        return footerColor == 0 ? DEFAULT_HEADER_AND_FOOTER_COLOR : footerColor;
    }

    public void setFooterColor(int footerColor) {
        this.footerColor = footerColor;
    }
}
