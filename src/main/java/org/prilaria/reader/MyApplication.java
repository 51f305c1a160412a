/*
 * Initialises AppWall once per process, before any activity starts.
 */
package org.prilaria.reader;

import android.app.Application;

import com.huawei.ad.lib.mintegral.AppWall;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppWall.init(this);
    }
}
