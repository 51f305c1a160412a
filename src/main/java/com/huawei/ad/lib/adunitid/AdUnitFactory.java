package com.huawei.ad.lib.adunitid;

/**
 * The ad unit ids and interstitial show settings of the app, one getter each. AdsParamUtils
 * supplies the values and AdUnit hands them out.
 */
public abstract class AdUnitFactory {

    public abstract String getAdmobInterId();

    public abstract String getAdmobNativeId();

    public abstract String getAdmobBannerId();

    public abstract String getFacebookInterId();

    public abstract String getUnityInterId();

    public abstract String getUnityAppId();

    public abstract String getMopubInterId();

    public abstract String getMopubBannerId();

    public abstract String getMopubNativeId();

    public abstract String getMintegralAppId();

    public abstract String getMintegralAppKey();

    public abstract String getMintegralInterId();

    public abstract String getIronSouceAppKey();

    public abstract String getInmobiAccountId();

    // show requests needed since the last shown interstitial
    public abstract int getCountShowAds();

    // interstitials allowed per day
    public abstract int getLimitShowAds();

    // seconds needed since the last shown interstitial
    public abstract long getTimeLastShowAds();

    public abstract long getInmobiInterId();

    public abstract long getInmobiNativeId();

    public abstract long getInmobiBannerId();
}
