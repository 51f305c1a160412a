/*
 * Checks the two external-storage permissions and requests them.
 */
package org.prilaria.reader.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /**
     * Request code passed to requestPermissions; the answer reaches the activity's
     * onRequestPermissionsResult with this code.
     */
    private static int MY_PERMISSIONS_REQUEST = 10001;
    private static String[] listPermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Returns true when either permission is granted, so it is false only when both are denied.
     */
    public static boolean checkPermission(Context context){
        boolean result = false;
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            result = true;
        }
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            result = true;
        }
        return result;
    }

    /**
     * Asks for both permissions in one request, and only when checkPermission is false.
     */
    public static void requestPermission(Activity context){
        if(!checkPermission(context)){
            ActivityCompat.requestPermissions(context ,
                    listPermission,
                    MY_PERMISSIONS_REQUEST);
        }
    }
}
