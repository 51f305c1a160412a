// Stand-in for the display.io SDK's ViewabilityMeasurer. It measures nothing, so its listeners
// are never called.
package com.calsavex.ads.ads.components;

import android.view.View;

public class ViewabilityMeasurer {

    public ViewabilityMeasurer(int interval) {
    }

    public void addOnViewabilityChangeListener(OnViewabilityChangeListener listener) {
    }

    public void track(View view) {
    }

    public void stopTracking() {
    }

    public int getLastViewability() {
        return 0;
    }

    public enum POSISTION {
        BOTTOM_IS_VISIBLE
    }

    public interface OnViewabilityChangeListener {
        void onViewabilityChange(int percent, POSISTION position);
    }
}
