/*
 * Base RelativeLayout for ad views whose subclasses implement loadAds, which runs from both
 * constructors and again on each getView call. Subclasses report results through onLoaded or
 * onError, which set the loaded flag and then notify the optional listener.
 */
package com.huawei.ad.lib.factory;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.ad.lib.AdFactoryListener;

public abstract class AdViewFactory extends RelativeLayout {

    protected static final String TAG = "BannerFactory";
    protected Context mContext;
    protected AdFactoryListener adFactoryListener;
    private boolean isLoaded = false;
    private boolean isLoading = false;

    public AdViewFactory(Context context) {
        super(context);
        this.mContext = context;
        loadAds();
    }

    public AdViewFactory(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        loadAds();
    }


    /**
     * Starts another loadAds before returning this view, so each call may begin a new request.
     */
    public RelativeLayout getView() {
        loadAds();
        return this;
    }

    public void setListener(AdFactoryListener adFactoryListener) {
        this.adFactoryListener = adFactoryListener;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    protected void onLoaded() {
        isLoaded = true;
        if (adFactoryListener != null) {
            adFactoryListener.onLoaded();
        }
    }

    /**
     * A failure clears the flag, so isLoaded reports false after any error.
     */
    protected void onError() {
        isLoaded = false;
        if (adFactoryListener != null) {
            adFactoryListener.onError();
        }
    }

    protected abstract void loadAds();
}
