// Stand-in for the display.io SDK's device descriptor (the type of Controller.deviceDescriptor):
// the screen size in pixels; it collects no device properties.
package com.calsavex.ads.device;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DeviceDescriptor {
    private final Context context;
    private final Map<String, Object> props = new HashMap<>();

    public DeviceDescriptor(Context context) {
        this.context = context;
    }

    public Map<String, Object> getProps() {
        return props;
    }

    public int getPxWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getPxHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
