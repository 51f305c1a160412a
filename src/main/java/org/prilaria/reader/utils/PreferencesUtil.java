/*
 * Static access to the reader's private preferences file, which holds boolean flags and int values
 * by tag. An unset boolean reads as false or the given default, and an unset int reads as 0.
 * Writes go through apply(), so later reads see them at once while the disk write happens in the
 * background.
 */
package org.prilaria.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    private static final String PREFERENCES_NAME = "reader_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isTagEnable(Context context, String tag) {
        return isTagEnable(context, tag, false);
    }

    public static boolean isTagEnable(Context context, String tag, boolean defaultValue) {
        return getPreferences(context).getBoolean(tag, defaultValue);
    }

    public static void setTagEnable(Context context, String tag, boolean value) {
        getPreferences(context).edit().putBoolean(tag, value).apply();
    }

    public static int getTagValueInt(Context context, String tag) {
        return getPreferences(context).getInt(tag, 0);
    }

    public static void setTagValueInt(Context context, String tag, int value) {
        getPreferences(context).edit().putInt(tag, value).apply();
    }
}
