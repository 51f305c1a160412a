package org.prilaria.reader.utils;

import android.content.Context;
import android.widget.TextView;

public class SizeUtils {

    private static boolean fitsWithin(TextView text, String newText, int maxWidth) {
        final float textWidth = text.getPaint().measureText(newText);
        return (textWidth < maxWidth);
    }

    /**
     * Returns the longest prefix length whose measured width is below maxWidth, trying from the
     * full length downward. The empty prefix measures 0, so with maxWidth above 0 the result is at
     * least 0; otherwise the loop ends and 0 is returned.
     */
    public static int getLengthStringMax(TextView tv, String text, int maxWidth) {
        int end = text.length();
        for (int i = end; i >= 0; i--) {
            if (fitsWithin(tv, text.substring(0, i), maxWidth)) {
                return i;
            }
        }
        return 0;
    }

    public static int getWidthScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightScreen(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int convertSdpToPixel(Context context, int sdp) {
        // sdp is a dimension resource id, not a raw number of units.
        return context.getResources().getDimensionPixelSize(sdp);
    }
}
