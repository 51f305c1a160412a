package com.huawei.ad.lib;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.TextView;

public class SizeUtils {

    // true when the text fits within maxWidth
    private static boolean isTooLarge(TextView text, String newText, int maxWidth) {
        float textWidth = text.getPaint().measureText(newText);
        return (textWidth < maxWidth);
    }

    public static int getLengthStringMax(TextView tv, String value, int maxWidth) {
        int lengthString = value.length();
        for (int i = lengthString; i >= 0; i--) {
            String temp = value.substring(0, i);
            if (isTooLarge(tv, temp, maxWidth)) {
                return i;
            }
        }
        return 0;
    }

    public static int getWidthScreen(Context activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getHeightScreen(Context activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int convertSdpToPixel(Context context, int value) {
        return context.getResources().getDimensionPixelSize(value);
    }

}
