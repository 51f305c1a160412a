// Stand-in for Unity Ads (3.x) MediationMetaData: the values go nowhere.
package com.unity3d.ads.metadata;

import android.content.Context;

public class MediationMetaData {

    public MediationMetaData(Context context) {
    }

    public void setOrdinal(int ordinal) {
    }

    public void commit() {
    }
}
