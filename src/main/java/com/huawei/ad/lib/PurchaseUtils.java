/*
 * Tracks whether ads are removed, either by an in-app purchase checked through BillingProcessor or
 * by a timed window stored in SharedPreferencesUtils. It tells MySubject observers under
 * REMOVE_ADS when a purchase completes or the window is extended. init builds one instance bound
 * to an Activity, whose constructor registers itself as INSTANCE. Until then the static helpers
 * fall back to the timed window or report nothing purchased.
 */
package com.huawei.ad.lib;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.huawei.ad.lib.observer.MySubject;

public class PurchaseUtils implements BillingProcessor.IBillingHandler {
    private static PurchaseUtils INSTANCE;
    public static final String TAG_REMOVED_ADS = "tag_removed_ads";
    public static final String REMOVE_ADS = "remove_ads";
    public static final String KEY_REMOVE_ADS_ONE_HOUR = "remove_ads_one_hour";

    private static PurchaseUtils getInstance() {
        return INSTANCE;
    }

    public static void init(Activity activity) {
        if (INSTANCE == null) {
            new PurchaseUtils(activity);
        }
    }

    /**
     * True if the product is owned, or if the current time has not passed the stored end of the
     * timed window; isPurchase2 checks the purchase alone.
     */
    public static boolean isPurchase(Context mContext, String noth) {
        if (getInstance() != null && getInstance().checkPurchase(noth)) {
            return true;
        }
        long timeWatchVideo = SharedPreferencesUtils.getTagLong(mContext, KEY_REMOVE_ADS_ONE_HOUR);
        return System.currentTimeMillis() <= timeWatchVideo;
    }

    public static boolean isPurchase2(Context activity, String noth) {
        if (getInstance() != null && getInstance().checkPurchase(noth)) {
            return true;
        }
        return false;
    }

    /**
     * Launches the purchase flow only when an instance exists and checkPurchase says the product
     * is not owned.
     */
    public static void purchase(String noth) {
        if (getInstance() != null) {
            if (!getInstance().checkPurchase(noth)) {
                getInstance().callPurchase(noth);
            }

        }
    }

    /**
     * Extends the window by 1,800,000 ms, which is 30 minutes. If 10 minutes remain, the new end
     * is 40 minutes from now; an expired window restarts at now plus 30 minutes.
     */
    public static void removeAdsOneHour(Context context) {
        long timeWatchVideo = SharedPreferencesUtils.getTagLong(context, KEY_REMOVE_ADS_ONE_HOUR);
        if (System.currentTimeMillis() <= timeWatchVideo) {
            SharedPreferencesUtils.setTagLong(context, KEY_REMOVE_ADS_ONE_HOUR, timeWatchVideo + 1800000L);
        } else {
            SharedPreferencesUtils.setTagLong(context, KEY_REMOVE_ADS_ONE_HOUR, System.currentTimeMillis() + 1800000L);
        }
        MySubject.getInstance().notifyChange(REMOVE_ADS);
    }

    private static String API_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

    private BillingProcessor bp;
    private Activity mActivity;

    public PurchaseUtils(Activity mActivity) {
        INSTANCE = this;
        this.mActivity = mActivity;

        bp = new BillingProcessor(mActivity, API_KEY, this);
        bp.initialize();
    }

    public boolean checkPurchase(String noth) {
        if (SharedPreferencesUtils.getTagBoolean(mActivity, TAG_REMOVED_ADS, false)) {
            // ads were removed by an earlier purchase
            if (bp != null && bp.isInitialized()) {
                if (bp.isPurchased(noth)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true; // billing not ready, keep the earlier purchase
            }
        } else {
            // Without the stored flag, nothing counts as owned until billing has initialized.
            if (bp != null && bp.isInitialized()) {
                return bp.isPurchased(noth);
            } else {
                return false;
            }
        }
    }

    public void callPurchase(String noth) {
        // Silently skipped while billing is not initialized.
        if (bp != null && bp.isInitialized()) {
            bp.purchase(mActivity, noth);
        }
    }

    @Override
    public void onProductPurchased(@NonNull String s, @Nullable TransactionDetails transactionDetails) {
        // The flag is persisted so checkPurchase can still answer true on later runs before
        // billing finishes initializing.
        MySubject.getInstance().notifyChange(REMOVE_ADS);
        SharedPreferencesUtils.setTagBoolean(mActivity, TAG_REMOVED_ADS, true);
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int i, @Nullable Throwable throwable) {

    }

    @Override
    public void onBillingInitialized() {

    }
}
