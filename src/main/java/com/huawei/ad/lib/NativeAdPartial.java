/*
 * Ad view that hosts a MopubNativePartial child and relays that child's load results through the
 * AdViewFactory callbacks. The static getInstance keeps the context from its first call and
 * ignores later ones.
 */
package com.huawei.ad.lib;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.ad.lib.factory.AdViewFactory;
import com.huawei.ad.lib.mopub.MopubNativePartial;

public class NativeAdPartial extends AdViewFactory {
    private static NativeAdPartial INSTANCE;

    public static NativeAdPartial getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new NativeAdPartial(context);
        }

        return INSTANCE;
    }

    public NativeAdPartial(Context context) {
        super(context);
    }

    public NativeAdPartial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void loadAds() {
        loadMopubNativeAds();
    }

    private void loadMopubNativeAds() {
        // On error the child views are removed before onError is forwarded, so a failed ad leaves
        // this view empty.
        MopubNativePartial mopubNativePartial = new MopubNativePartial(mContext, new AdFactoryListener() {
            @Override
            public void onError() {
                NativeAdPartial.this.removeAllViews();
                NativeAdPartial.this.onError();
            }

            @Override
            public void onLoaded() {
                NativeAdPartial.this.onLoaded();
            }
        });
        addView(mopubNativePartial);
    }

}
