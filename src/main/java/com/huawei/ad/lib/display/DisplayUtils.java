/*
 * Loads and shows an interstitial through the ads SDK, using the mContext, mListener, isLoaded and
 * isLoading fields inherited from AdsFactory. loadAds first makes sure the SDK is initialized,
 * then loadAdAfterInit looks up the placement, requests an ad, keeps the loaded Ad and reports
 * onLoaded or onError to mListener. showAds plays that ad only after a load has succeeded, and
 * closing it clears isLoaded and asks MasterAds to load again. Because loadAds casts mContext to
 * Activity, the context last given to getInstance must be an Activity when loading starts.
 */
package com.huawei.ad.lib.display;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.AdRequest;
import com.calsavex.ads.Controller;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.listeners.AdEventListener;
import com.calsavex.ads.listeners.AdLoadListener;
import com.calsavex.ads.listeners.AdRequestListener;
import com.calsavex.ads.listeners.SdkInitListener;
import com.huawei.ad.lib.AdsFactory;
import com.huawei.ad.lib.MasterAds;

public class DisplayUtils extends AdsFactory {

    private static final String TAG = DisplayUtils.class.getSimpleName();
    public static DisplayUtils INSTANCE;
    /**
     * Outcome of the current showAds attempt, set true on entry and by onShown, and set false by
     * onFailedToShow.
     */
    private boolean isShowed;
    /**
     * Set by a successful load and read by showAds; it stays set after the ad closes, so showAds
     * relies on isLoaded to refuse an ad that was already shown.
     */
    private Ad loadedAd;

    /**
     * Lazy singleton. Each later call switches it to that call's context.
     */
    public static DisplayUtils getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DisplayUtils(context);
        } else {
            INSTANCE.mContext = context;
        }
        return INSTANCE;
    }

    public DisplayUtils(Context mContext) {
        super(mContext);
    }

    /**
     * The listener is registered only when the SDK is not yet initialized. Otherwise its onInit
     * is called from here at once.
     */
    public static void init(Activity activity, SdkInitListener initListener) {
        Log.e(TAG, "init: call init ");
        Controller ctrl = Controller.getInstance();
        if (!ctrl.isInitialized()) {
            ctrl.setSdkInitListener(initListener);
            ctrl.init(activity, null,"YOUR_DISPLAYIO_APP_ID");
        } else {
            initListener.onInit();
        }
    }


    @Override
    public void loadAds() {
        // A context that is not an Activity makes this cast throw ClassCastException before init
        // is reached.
        init(((Activity) mContext), new SdkInitListener() {
            @Override
            public void onInit() {
                Log.e(TAG, "onInit: ");
                loadAdAfterInit();
            }

            @Override
            public void onInitError(DIOError dioError) {
                Log.e(TAG, "onInitError: ");
                // An init failure clears both flags so that a later loadAds call can try again.
                isLoaded = false;
                isLoading = false;
                if (mListener != null) {
                    mListener.onError();
                }
            }
        });

    }

    /**
     * Builds a new request on every call, but sends it only when no load is running and none has
     * finished; otherwise the listeners are set on a request that is never sent.
     */
    private void loadAdAfterInit() {
        Log.e(TAG, "loadAdAfterInit: " );
        Placement interstitialPlacement;
        try {
            interstitialPlacement = Controller.getInstance().getPlacement("YOUR_DISPLAYIO_INTER_PLACEMENT_ID");
        } catch (DioSdkException e) {
            Log.e(TAG, e.getLocalizedMessage());
            if (mListener != null) {
                mListener.onError();
            }
            return;
        }
        AdRequest adRequest = interstitialPlacement.newAdRequest();
        adRequest.setAdRequestListener(new AdRequestListener() {
            @Override
            public void onAdReceived(AdProvider adProvider) {
                adProvider.setAdLoadListener(new AdLoadListener() {
                    @Override
                    public void onLoaded(Ad ad) {
                        Log.e(TAG, "onLoaded: " );
                        // The Ad is stored and isLoaded is set before mListener.onLoaded, so a
                        // listener that calls showAds at once finds the ad ready.
                        loadedAd = ad;
                        isLoaded = true;
                        isLoading = false;
                        if (mListener != null) {
                            mListener.onLoaded();
                        }
                    }

                    @Override
                    public void onFailedToLoad(DIOError dioError) {
                        Log.e(TAG, "onFailedToLoad: ");
                        isLoaded = false;
                        isLoading = false;
                        if (mListener != null) {
                            mListener.onError();
                        }
                    }
                });
                try {
                    adProvider.loadAd();
                } catch (DioSdkException e) {
                    Log.e(TAG, e.getLocalizedMessage());
                    isLoaded = false;
                    isLoading = false;
                    if (mListener != null) {
                        mListener.onError();
                    }
                }
            }

            @Override
            public void onNoAds(DIOError dioError) {
                isLoaded = false;
                isLoading = false;
                if (mListener != null) {
                    mListener.onError();
                }
            }
        });
        // Example: with isLoading false and isLoaded false, the request goes out and isLoading
        // becomes true; a second call before any callback sees isLoading true and sends nothing.
        if (!isLoading && !isLoaded) {
            adRequest.requestAd();
            isLoaded = false;
            isLoading = true;
        }
    }

    @Override
    public boolean showAds() {
        // Requires a finished load; once the ad closes isLoaded is false, so showAds returns false
        // until a new load completes.
        if (isLoaded && loadedAd != null) {
            // Set on each attempt so a previous show cannot leak into this result. Only an
            // onFailedToShow delivered before showAd returns clears it.
            isShowed = true;
            loadedAd.setEventListener(new AdEventListener() {
                @Override
                public void onShown(Ad ad) {
                    isShowed = true;
                    Log.e(TAG, "onShown");
                }

                @Override
                public void onFailedToShow(Ad ad) {
                    isShowed = false;
                    Log.e(TAG, "onFailedToShow");
                }

                @Override
                public void onClicked(Ad ad) {
                    Log.e(TAG, "onClicked");
                }

                @Override
                public void onClosed(Ad ad) {
                    if(DisplayUtils.this.mListener != null){
                        DisplayUtils.this.mListener.onClosed();
                    }
                    // Closing ends this ad's use: isLoaded is cleared and MasterAds starts the
                    // next load with the current mContext.
                    isLoaded = false;
                    MasterAds.getInstance(DisplayUtils.this.mContext).loadAds();
                    Log.e(TAG, "onClosed");
                }

                @Override
                public void onAdCompleted(Ad ad) {
                    Log.e(TAG, "onAdCompleted");
                }
            });
            loadedAd.showAd(mContext);
            // Returns isShowed as it stands when showAd returns: the show counts as made unless it
            // has already failed. An onFailedToShow delivered later is not reflected in this result.
            return isShowed;
        }
        return false;
    }
}
