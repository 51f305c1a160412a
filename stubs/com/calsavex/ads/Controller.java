// Stand-in for the display.io SDK's Controller (core of the vendored com.calsavex.ads SDK). There
// is no ad service here: init answers onInitError and the SDK stays uninitialised.
package com.calsavex.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calsavex.ads.containers.InterscrollerContainer;
import com.calsavex.ads.device.DeviceDescriptor;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.ErrorLevel;
import com.calsavex.ads.listeners.SdkInitListener;

import org.json.JSONObject;

public class Controller {
    private static final String TAG = "com.calsavex.ads";
    private static Controller instance;

    public DeviceDescriptor deviceDescriptor;
    private Context context;
    private SdkInitListener sdkInitListener;

    private Controller() {
    }

    public static Controller getInstance() {
        if (instance == null) {
            instance = new Controller();
        }
        return instance;
    }

    /**
     * Keeps the application context, then posts onInitError to the main looper: no ad service can
     * be reached, so isInitialized stays false.
     */
    public void init(Activity activity, InitProperties properties, String appId) {
        context = activity.getApplicationContext();
        deviceDescriptor = new DeviceDescriptor(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sdkInitListener != null) {
                    sdkInitListener.onInitError(new DIOError("No ad service for app " + appId));
                }
            }
        });
    }

    public boolean isInitialized() {
        return false;
    }

    public void setSdkInitListener(SdkInitListener listener) {
        sdkInitListener = listener;
    }

    public Context getContext() {
        return context;
    }

    public int getTargetSdkVersion() {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * No placement is ever received, so every id is unknown.
     */
    public Placement getPlacement(String placementId) throws DioSdkException {
        throw new DioSdkException("No placement with id " + placementId);
    }

    public void setStoredContainer(InterscrollerContainer container) {
    }

    public void logMessage(String msg, int level, String tag) {
        Log.println(level, tag, msg);
    }

    public void logError(String msg, ErrorLevel level) {
        Log.e(TAG, level + ": " + msg);
    }

    public void logError(String msg, String details, ErrorLevel level) {
        Log.e(TAG, level + ": " + msg + " " + details);
    }

    public void logError(String msg, String details, JSONObject data, ErrorLevel level) {
        Log.e(TAG, level + ": " + msg + " " + details + " " + data);
    }
}
