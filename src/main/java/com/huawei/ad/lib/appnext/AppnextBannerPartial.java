/*
 * A RelativeLayout that keeps the context passed to its only constructor; it starts no ad load and
 * adds no child view.
 */
package com.huawei.ad.lib.appnext;

import android.content.Context;
import android.widget.RelativeLayout;

import com.huawei.ad.lib.AdFactoryListener;
import com.unity3d.services.banners.view.BannerView;

public class AppnextBannerPartial extends RelativeLayout {
    String TAG = AppnextBannerPartial.class.getSimpleName();
    private Context mContext;
    private BannerView banner;
    private AdFactoryListener adFactoryListener;


    public AppnextBannerPartial(Context context) {
        super(context);
        this.mContext = context;
    }
}
