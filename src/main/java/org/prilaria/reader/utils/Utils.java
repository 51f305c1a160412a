/*
 * Two static helpers for the reader: a date formatter for file times and a launcher for an app's
 * store page.
 */
package org.prilaria.reader.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    public static String getTimeFromMiliSeconds(long miliSeconds) {
        // Uses the device's default locale and time zone; for example, 0 ms shows as 01/01/1970
        // 00:00 in UTC. A new formatter is built on each call.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(miliSeconds));
    }

    /**
     * Opens the store page of the package, in the store app when there is one, else in a browser.
     */
    public static void launcherMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The same intent is reused with only its data swapped, so the new-task flag still
            // applies when the web page opens.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }
}
