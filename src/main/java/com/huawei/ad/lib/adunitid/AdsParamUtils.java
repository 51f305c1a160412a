/*
 * Supplies a fixed set of ad-network identifiers and show settings by overriding the getters of
 * AdUnitFactory. Every method returns a literal, so the object holds no state, each call gives the
 * same value and no call order is needed.
 */
package com.huawei.ad.lib.adunitid;

public class AdsParamUtils extends AdUnitFactory {

    public AdsParamUtils() {
    }

    @Override
    public String getAdmobInterId() {
        return "YOUR_ADMOB_INTER_ID";
    }

    @Override
    public String getAdmobNativeId() {
        return "";
    }

    @Override
    public String getAdmobBannerId() {
        return "YOUR_ADMOB_BANNER_ID";
    }

    @Override
    public String getFacebookInterId() {
        return "";
    }

    @Override
    public String getUnityInterId() {
        return "admobInterMediation";
    }

    @Override
    public String getUnityAppId() {
        return "YOUR_UNITY_APP_ID";
    }

    @Override
    public String getMopubInterId() {
        return "YOUR_MOPUB_INTER_ID";
    }

    @Override
    public String getMopubBannerId() {
        return "YOUR_MOPUB_BANNER_ID";
    }

    @Override
    public String getMopubNativeId() {
        return "YOUR_MOPUB_NATIVE_ID";
    }

    @Override
    public String getMintegralAppId() {
        return "YOUR_MINTEGRAL_APP_ID";
    }

    @Override
    public String getMintegralAppKey() {
        return "YOUR_MINTEGRAL_APP_KEY";
    }

    @Override
    public String getMintegralInterId() {
        return "YOUR_MINTEGRAL_INTER_ID";
    }

    /**
     * The three show settings are plain numbers: a count of 1, a limit of 20 and a last-show time
     * of 30, with no unit stated in this class.
     */
    @Override
    public int getCountShowAds() {
        return 1;
    }

    @Override
    public int getLimitShowAds() {
        return 20;
    }

    @Override
    public long getTimeLastShowAds() {
        return 30;
    }

    @Override
    public String getIronSouceAppKey() {
        return "YOUR_IRONSOURCE_APP_KEY";
    }

    @Override
    public String getInmobiAccountId() {
        return "YOUR_INMOBI_ACCOUNT_ID";
    }

    /**
     * InMobi placement IDs are typed as long rather than String, and each of the three getters
     * returns 0L.
     */
    @Override
    public long getInmobiInterId() {
        return 0L;
    }

    @Override
    public long getInmobiNativeId() {
        return 0L;
    }

    @Override
    public long getInmobiBannerId() {
        return 0L;
    }
}
