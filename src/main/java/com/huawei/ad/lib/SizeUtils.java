/*
 * Helpers for fitting text into a pixel width and for reading screen and dimension-resource sizes
 * in pixels.
 */
package com.huawei.ad.lib;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.TextView;

public class SizeUtils {

    // true when the text fits within maxWidth
    private static boolean fitsWithin(TextView text, String newText, int maxWidth) {
        float textWidth = text.getPaint().measureText(newText);
        return (textWidth < maxWidth);
    }

    /**
     * Walks prefixes from the full string down to the empty one and returns the length of the
     * longest whose measured width is strictly below maxWidth; the result is 0 when nothing longer
     * fits.
     */
    public static int getLengthStringMax(TextView tv, String value, int maxWidth) {
        int lengthString = value.length();
        for (int i = lengthString; i >= 0; i--) {
            String newText = value.substring(0, i);
            if (fitsWithin(tv, newText, maxWidth)) {
                return i;
            }
        }
        return 0;
    }

    public static int getWidthScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getHeightScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * value is a dimension resource id, not a count of units; the resource's size is returned in
     * whole pixels.
     */
    public static int convertSdpToPixel(Context context, int value) {
        return context.getResources().getDimensionPixelSize(value);
    }

}
