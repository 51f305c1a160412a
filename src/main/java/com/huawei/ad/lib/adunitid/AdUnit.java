/*
 * Static getters for the ad ids and show settings, each forwarding to one AdUnitFactory, an
 * AdsParamUtils built when the class is first loaded. AdChecker reads its three show settings from
 * here: request count, daily limit and seconds between shows.
 */
package com.huawei.ad.lib.adunitid;

/**
 * Static access to the app's ad unit ids and show settings, answered by AdsParamUtils.
 */
public class AdUnit {

    /**
     * Built once when the class loads and never replaced, so every getter answers from this same
     * instance.
     */
    private static final AdUnitFactory FACTORY = new AdsParamUtils();

    public static String getAdmobInterId() {
        return FACTORY.getAdmobInterId();
    }

    public static String getAdmobBannerId() {
        return FACTORY.getAdmobBannerId();
    }

    public static String getFacebookInterId() {
        return FACTORY.getFacebookInterId();
    }

    public static String getUnityInterId() {
        return FACTORY.getUnityInterId();
    }

    public static String getUnityAppId() {
        return FACTORY.getUnityAppId();
    }

    public static String getMopubInterId() {
        return FACTORY.getMopubInterId();
    }

    public static String getMopubBannerId() {
        return FACTORY.getMopubBannerId();
    }

    public static String getMintegralAppId() {
        return FACTORY.getMintegralAppId();
    }

    public static String getMintegralAppKey() {
        return FACTORY.getMintegralAppKey();
    }

    public static String getMintegralInterId() {
        return FACTORY.getMintegralInterId();
    }

    public static String getIronSouceAppKey() {
        return FACTORY.getIronSouceAppKey();
    }

    public static String getInmobiAccountId() {
        return FACTORY.getInmobiAccountId();
    }

    /**
     * AdChecker compares this with the requests stored since the last shown ad. Before any ad has
     * been shown, it is not applied.
     */
    public static int getCountShowAds() {
        return FACTORY.getCountShowAds();
    }

    public static int getLimitShowAds() {
        return FACTORY.getLimitShowAds();
    }

    /**
     * Seconds, not milliseconds; AdChecker multiplies by 1000 before comparing with the clock.
     */
    public static long getTimeLastShowAds() {
        return FACTORY.getTimeLastShowAds();
    }

    public static long getInmobiInterId() {
        return FACTORY.getInmobiInterId();
    }

    public static long getInmobiBannerId() {
        return FACTORY.getInmobiBannerId();
    }
}
