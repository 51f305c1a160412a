/*
 * Static checks behind the controller's supports answers. They cover whether an activity handles
 * calendar inserts, whether external storage is mounted with write permission granted, whether
 * fine location is granted, and whether a view chain and its window are hardware accelerated for
 * inline video.
 */
package com.calsavex.ads.ads.components;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.util.List;

public class MraidHelper {

    public static boolean isCalendarAvailable(Context context) {
        Intent calendarIntent = new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event");
        return canHandleIntent(context, calendarIntent);
    }

    public static boolean isStorePictureSupported(Context ctx) {
        try {
            // Needs both mounted storage and a granted write permission; any exception is logged
            // and reads as unsupported.
            return Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()) &&
                    ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            Log.e("com.calsavex.mraid", e.getLocalizedMessage(), e);
            return false;
        }
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // Flags of 0 apply no filtering, and one matching activity is enough.
        List<ResolveInfo> componentList = packageManager.queryIntentActivities(intent, 0);
        return !componentList.isEmpty();
    }

    public static boolean isGPSLocationAccessAvailable(Context ctx) {
        try {
            return ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            Log.e("com.calsavex.mraid", e.getLocalizedMessage(), e);
            return false;
        }
    }

    public static boolean isInlineVideoAvailable(Activity activity, View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return false;
        }
        // Walks from the view up to the root, and each view must be hardware accelerated and not
        // on a software layer. Layer types are 0, 1 and 2, so masking with LAYER_TYPE_SOFTWARE (1)
        // is true only for a software layer. At the top, where the parent is no longer a View, the
        // window's hardware acceleration flag decides.
        while (true) {
            if (view.isHardwareAccelerated() && !bitMaskContainsFlag(view.getLayerType(), View.LAYER_TYPE_SOFTWARE)) {
                if (!(view.getParent() instanceof View)) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        return bitMaskContainsFlag(window.getAttributes().flags, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                    }
                    return false;
                }
                view = (View) view.getParent();
            } else {
                return false;
            }
        }
    }

    public static boolean bitMaskContainsFlag(int bitMask, int flag) {
        // True when any bit of flag is set in bitMask; for example 0b0110 with 0b0010 gives true,
        // and a flag of 0 always gives false.
        return (bitMask & flag) != 0;
    }

}
