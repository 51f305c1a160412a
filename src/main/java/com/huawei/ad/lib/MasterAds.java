/*
 * Coordinates ad loading across several per-network helper singletons (AdmobUtils, MopubUtils,
 * DisplayUtils, MintegralUtils) and shows an ad from the first helper that has one ready. One
 * shared MasterAds, created by getInstance, starts a load round in its constructor. Each helper
 * gets a listener that folds its result into a single onLoaded or onError for the app's
 * AdFactoryListener, guarded by the isLoading flag. init must run from an Activity so that the
 * MopubUtils helper is loaded once its SDK reports initialization. showAds hops to the main
 * thread, where showAdss asks AdChecker for permission, tries the helpers in a fixed priority
 * order and reloads when none can show.
 */
package com.huawei.ad.lib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.huawei.ad.lib.display.DisplayUtils;
import com.huawei.ad.lib.inmobi.InmobiUtils;
import com.huawei.ad.lib.ironsource.IronSourceUtils;
import com.huawei.ad.lib.mintegral.MintegralUtils;
import com.huawei.ad.lib.mopub.MopubUtils;
import com.huawei.ad.lib.unity.UnityUtils;
import com.mopub.common.SdkInitializationListener;

public class MasterAds {
    private static final String TAG = "MasterAds";

    private Context mContext;
    private AdChecker adChecker;
    private ProgressDialog dialogLoading;

    public static MasterAds INSTANCE;

    /**
     * Creates the shared instance on the first call, which also starts a load round; later calls
     * only swap in the given context, so helpers reached afterwards through mContext see the
     * newest one.
     */
    public static MasterAds getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new MasterAds(context);
        } else {
            INSTANCE.mContext = context;
        }

        return INSTANCE;
    }

    /**
     * MopubUtils is left out of the first load round because isInitMopub is still false when the
     * constructor runs, so the completion callback sets the flag and then loads that helper on its
     * own.
     */
    public static void init(Activity activity) {
        MopubUtils.init(activity, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                Log.e(TAG, "Mopub init success ");
                getInstance(activity).isInitMopub = true;
                getInstance(activity).loadMopub();
            }
        });
        AdmobUtils.init(activity);
    }

    private AdFactoryListener adListener;
    /**
     * isInitMopub becomes true only from the init callback and gates loadMopub inside loadAds.
     */
    private boolean isInitMopub, isInitInmobi;

    public MasterAds(Context mContext) {
        this.mContext = mContext;
        // Loading begins right away, so callbacks can arrive before setAdListener is called; with
        // a null listener the error path clears isLoading for the rest of that round.
        adChecker = new AdChecker(this.mContext);
        loadAds();
    }

    public boolean isInitInmobi() {
        return isInitInmobi;
    }

    public boolean isInitMopub() {
        return isInitMopub;
    }

    /**
     * Returns this so the listener can be set in a chain right after getInstance.
     */
    public MasterAds setAdListener(AdFactoryListener adListener) {
        this.adListener = adListener;
        return this;
    }

    /**
     * True while a load round still owes the app listener one result; each report of onLoaded or
     * onError clears it, so the listener hears at most one outcome per round.
     */
    private boolean isLoading = false;

    public void loadAds() {
        loadDisplay();
        loadAdmob();
        // MopubUtils is asked to load only after its SDK has finished initializing; before that,
        // the init callback does it.
        if (isInitMopub) {
            loadMopub();
        }
        loadMintegral();
        // Set only after every helper has been started, so a callback delivered synchronously
        // during startup of the first round is not reported.
        isLoading = true;
    }

    private void loadUnity() {
        Log.e(TAG, "loadUnity: ");
        UnityUtils.getInstance(mContext).setListener(new AdFactoryListener() {
            @Override
            public void onError() {
                Log.e(TAG, "onError: ");
                isLoading = isLoading && adListener != null;
                if (isLoading) {
                    if (isLoadFinish()) {
                        adListener.onError();
                        isLoading = false;
                    }
                }
            }

            @Override
            public void onLoaded() {
                Log.e(TAG, "onLoaded: " + "Unity ");
                if (isLoading && adListener != null) {
                    adListener.onLoaded();
                    isLoading = false;
                }
            }

            @Override
            public void onDisplay() {
                super.onDisplay();
            }

            @Override
            public void onClosed() {
                super.onClosed();
            }

        }).loadAds();
    }

    private void loadAdmob() {
        Log.e(TAG, "loadAdmob: ");
        AdmobUtils.getInstance(mContext).setListener(new AdFactoryListener() {
            @Override
            public void onError() {
                Log.e(TAG, "onError: " + "Admob");
                // Every helper's error path follows this pattern: it first drops isLoading when no
                // app listener is set, then reports onError only when isLoadFinish shows all four
                // tracked helpers idle. For example, if AdmobUtils fails while MintegralUtils is
                // still loading, nothing is reported; when MintegralUtils later fails too, the app
                // gets a single onError.
                isLoading = isLoading && adListener != null;
                if (isLoading) {
                    if (isLoadFinish()) {
                        adListener.onError();
                        isLoading = false;
                    }
                }
            }

            @Override
            public void onLoaded() {
                Log.e(TAG, "onLoaded: " + "Admob ");
                // A success from AdmobUtils is reported at once, without waiting for the other
                // helpers to finish.
                if (isLoading && adListener != null) {
                    adListener.onLoaded();
                    isLoading = false;
                }
                setAdLoaded();
            }

            @Override
            public void onDisplay() {
                super.onDisplay();
            }

            @Override
            public void onClosed() {
                super.onClosed();
            }

        }).loadAds();
    }

    private void loadIronSource() {
        Log.e(TAG, "loadIronSource: ");
        IronSourceUtils.getInstance(mContext).setListener(new AdFactoryListener() {
            @Override
            public void onError() {
                Log.e(TAG, "onError: " + "IronSource ");
                isLoading = isLoading && adListener != null;
                if (isLoading) {
                    if (isLoadFinish()) {
                        adListener.onError();
                        isLoading = false;
                    }
                }
            }

            @Override
            public void onLoaded() {
                Log.e(TAG, "onLoaded: ");
                if (isLoading && adListener != null) {
                    adListener.onLoaded();
                    isLoading = false;
                }
                setAdLoaded();
            }

            @Override
            public void onDisplay() {
                super.onDisplay();
            }

            @Override
            public void onClosed() {
                super.onClosed();
            }

        }).loadAds();
    }

    private void loadMintegral() {
        Log.e(TAG, "loadIronSource: ");
        MintegralUtils.getInstance(mContext).setListener(new AdFactoryListener() {
            @Override
            public void onError() {
                Log.e(TAG, "onError: " + "Mintegral");
                isLoading = isLoading && adListener != null;
                if (isLoading) {
                    if (isLoadFinish()) {
                        adListener.onError();
                        isLoading = false;
                    }
                }
            }

            @Override
            public void onLoaded() {
                Log.e(TAG, "onLoaded: " + "Mintegral");
                // Unlike the AdmobUtils path, this success is reported only once isLoadFinish
                // confirms no tracked helper is still loading; if another is busy, the round's
                // outcome comes from a later callback.
                if (isLoading && adListener != null && isLoadFinish()) {
                    adListener.onLoaded();
                    isLoading = false;
                }
                setAdLoaded();
            }

            @Override
            public void onDisplay() {
                super.onDisplay();
            }

            @Override
            public void onClosed() {
                super.onClosed();
            }

        }).loadAds();
    }

    private void loadMopub() {
        MopubUtils.getInstance(mContext).setListener(new AdFactoryListener() {
            @Override
            public void onError() {
                Log.e(TAG, "onError: " + "mopub");
                isLoading = isLoading && adListener != null;
                if (isLoading) {
                    if (isLoadFinish()) {
                        adListener.onError();
                        isLoading = false;
                    }
                }
            }

            @Override
            public void onLoaded() {
                Log.e(TAG, "onLoaded: " + "mopub");
                // Same rule as the MintegralUtils success: reported only after every tracked
                // helper has stopped loading.
                if (isLoading && adListener != null && isLoadFinish()) {
                    adListener.onLoaded();
                    isLoading = false;
                }
            }

            @Override
            public void onDisplay() {
                super.onDisplay();
            }

            @Override
            public void onClosed() {
                super.onClosed();
            }

        }).loadAds();
    }

    private void loadDisplay() {
        DisplayUtils.getInstance(mContext).setListener(new AdFactoryListener() {
            @Override
            public void onError() {
                Log.e(TAG, "onError: " + "Display");
                isLoading = isLoading && adListener != null;
                if (isLoading) {
                    if (isLoadFinish()) {
                        adListener.onError();
                        isLoading = false;
                    }
                }
            }

            @Override
            public void onLoaded() {
                Log.e(TAG, "onLoaded: " + "Display");
                if (isLoading && adListener != null && isLoadFinish()) {
                    adListener.onLoaded();
                    isLoading = false;
                }
            }

            @Override
            public void onDisplay() {
                super.onDisplay();
            }

            @Override
            public void onClosed() {
                super.onClosed();
            }

        }).loadAds();
    }

    private void loadInmobi() {
        InmobiUtils.getInstance(mContext).setListener(new AdFactoryListener() {
            @Override
            public void onError() {
                isLoading = isLoading && adListener != null;
                if (isLoading) {
                    if (isLoadFinish()) {
                        adListener.onError();
                        isLoading = false;
                    }
                }
            }

            @Override
            public void onLoaded() {
                Log.e(TAG, "onLoaded: " + "Inmobi");
                if (isLoading && adListener != null) {
                    adListener.onLoaded();
                    isLoading = false;
                }
            }

            @Override
            public void onDisplay() {
                super.onDisplay();
            }

            @Override
            public void onClosed() {
                super.onClosed();
            }

        }).loadAds();
    }

    /**
     * Counts a round finished when none of the four helpers started by loadAds reports loading,
     * using each helper's own isLoading state.
     */
    private boolean isLoadFinish() {
        return !AdmobUtils.getInstance(mContext).isLoading()
                && !MopubUtils.getInstance(mContext).isLoading()
                && !DisplayUtils.getInstance(mContext).isLoading()
                && !MintegralUtils.getInstance(mContext).isLoading();
    }

    private void setAdLoaded() {
    }

    /**
     * Bound to the main looper, so showAdss runs on the UI thread even when showAds is called from
     * another thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            showAdss();
        }
    };

    /**
     * Posts to mHandler instead of showing directly, so the boolean from showAdss is discarded.
     */
    public void showAds() {
        Log.e(TAG, "showAds: ");
        Message msg = mHandler.obtainMessage();
        msg.arg1 = 1;
        msg.sendToTarget();
    }

    public boolean showAdss() {
        // When AdChecker refuses, the method returns without notifying the listener or reloading;
        // getBreakPos is only logged.
        if (!adChecker.checkShowAds()) {
            Log.e(TAG, "showAdss: break pos " + adChecker.getBreakPos());
            return false;
        }
        // Helpers are tried in a fixed priority: AdmobUtils, MopubUtils, MintegralUtils,
        // DisplayUtils. The first whose showAds returns true wins, and setShowAds records that
        // display in AdChecker.
        if (AdmobUtils.getInstance(mContext).showAds()) {
            adChecker.setShowAds();
            return true;
        } else if (MopubUtils.getInstance(mContext).showAds()) {
            adChecker.setShowAds();
            return true;
        } else if (MintegralUtils.getInstance(mContext).showAds()) {
            adChecker.setShowAds();
            return true;
        } else if (DisplayUtils.getInstance(mContext).showAds()) {
            adChecker.setShowAds();
            return true;
        } else {
            if (adListener != null) {
                adListener.onDisplayFaild();
            }
        }
        // Reached only when no helper could show; a fresh load round starts after onDisplayFaild,
        // so the listener may next hear onLoaded or onError from it.
        loadAds();
        return false;
    }


}
