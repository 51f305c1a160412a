/*
 * Static Mintegral helpers: init builds the SDK configuration from the app id and key in AdUnit
 * and starts the SDK with the Application, and showAppWall opens an app wall for a fixed unit.
 */
package com.huawei.ad.lib.mintegral;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.huawei.ad.lib.adunitid.AdUnit;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MtgWallHandler;

import java.util.Map;

public class AppWall {

    public static void init(Application application) {

        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        String appId = AdUnit.getMintegralAppId();
        String appKey = AdUnit.getMintegralAppKey();

        Map<String, String> map = sdk.getMTGConfigurationMap(appId, appKey);
        sdk.init(map, application);
    }

    public static void preloadAds(Context context) {

    }

    public static void showAppWall(Context context) {
        // Any exception from building or starting the wall is logged and swallowed, so the caller
        // gets no sign of failure.
        try {

            Map<String, Object> properties = MtgWallHandler.getWallProperties("218259");
            MtgWallHandler mtgHandler = new MtgWallHandler(properties, context);
            mtgHandler.startWall();

        } catch (Exception e) {
            Log.e("MTGActivity", "", e);
        }
    }
}
