// Stand-in for the display.io SDK's Component, the base of its ad components. No feature is set.
package com.calsavex.ads.ads.components;

public abstract class Component {

    boolean isFeatureSet(String feature) {
        return false;
    }
}
