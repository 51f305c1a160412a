/*
 * Static reads and writes of longs and booleans in one private preferences file shared by the
 * whole ad library, which AdChecker uses for its request count, daily show count and last show
 * time.
 */
package com.huawei.ad.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the ad library keeps across launches, in its own preferences file.
 */
public class SharedPreferencesUtils {

    private static final String PREFS_NAME = "ad_lib_prefs";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // 0 when the tag was never set
    public static long getTagLong(Context context, String tag) {
        return getPreferences(context).getLong(tag, 0L);
    }

    public static void setTagLong(Context context, String tag, long value) {
        // apply() makes the new value visible to later reads at once and writes the file in the
        // background.
        getPreferences(context).edit().putLong(tag, value).apply();
    }

    public static boolean getTagBoolean(Context context, String tag, boolean defValue) {
        return getPreferences(context).getBoolean(tag, defValue);
    }

    public static void setTagBoolean(Context context, String tag, boolean value) {
        getPreferences(context).edit().putBoolean(tag, value).apply();
    }
}
