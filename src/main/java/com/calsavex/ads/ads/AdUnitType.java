/*
 * Lists the ad unit kinds, each with a lowercase label returned by both toString and getName, so
 * REWARDEDVIDEO prints as "rewardedvideo".
 */
package com.calsavex.ads.ads;

public enum AdUnitType {
    INTERSTITIAL("interstitial"),
    BANNER("banner"),
    INFEED("infeed"),
    MEDIUMRECTANGLE("mediumrectangle"),
    INTERSCROLLER("interscroller"),
    REWARDEDVIDEO("rewardedvideo"),
    NATIVE("native"),
    NOTYPE("notype");

    private final String label;

    @Override
    public String toString() {
        return label;
    }

    AdUnitType(String label) {
        this.label = label;
    }

    public String getName() {
        return this.label;
    }
}
