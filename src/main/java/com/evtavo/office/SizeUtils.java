/*
 * Gives pixel sizes for layout: how many leading characters of a string fit a width, the display's
 * width and height, and a dimension resource's size.
 */
package com.evtavo.office;

import android.content.Context;
import android.widget.TextView;

public class SizeUtils {

    /**
     * Shrinks the prefix one character at a time, so it returns the longest fitting length, e.g. 2
     * when "abc" is too wide but "ab" fits.
     */
    public static int getLengthStringMax(TextView tv, String text, int maxWidth) {
        for (int i = text.length(); i >= 0; i--) {
            String newText = text.substring(0, i);
            if (fitsWithin(tv, newText, maxWidth)) {
                return i;
            }
        }
        return 0;
    }

    private static boolean fitsWithin(TextView text, String newText, int  maxWidth) {
        float textWidth = text.getPaint().measureText(newText);
        return (textWidth < maxWidth);
    }

    public static int getWidthScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightScreen(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int	convertSdpToPixel(Context context, int sdp) {
        return context.getResources().getDimensionPixelSize(sdp);
    }
}
