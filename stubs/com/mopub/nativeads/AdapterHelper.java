// Stand-in for MoPub SDK (5.13) AdapterHelper: no native ad ever loads, so there is no ad view to
// make.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHelper {

    public AdapterHelper(Context context, int start, int interval) {
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd,
                         ViewBinder viewBinder) {
        return null;
    }
}
