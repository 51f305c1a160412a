// Stand-in for Mintegral SDK (legacy com.mintegral.msdk package) MIntegralSDK: init has no listener
// and does nothing.
package com.mintegral.msdk;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Application application) {
    }
}
