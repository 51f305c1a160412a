package com.huawei.ad.lib;

import android.content.Context;

/**
 * Base of the interstitial loaders. Subclasses keep isLoading and isLoaded up to date around
 * their SDK's load callbacks and report them through mListener.
 */
public abstract class AdsFactory {

    protected Context mContext;
    protected AdFactoryListener mListener;
    protected boolean isLoading = false;
    protected boolean isLoaded = false;

    public AdsFactory(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns this loader, so a load can be chained after it.
     */
    public AdsFactory setListener(AdFactoryListener listener) {
        this.mListener = listener;
        return this;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public abstract void loadAds();

    // true when an ad was shown
    public abstract boolean showAds();
}
