/*
 * Tests the temporary ad removal in PurchaseUtils. It stores an end time under
 * KEY_REMOVE_ADS_ONE_HOUR in SharedPreferences, and isPurchase reports REMOVE_ADS while that time
 * lies ahead.
 */
package com.huawei.ad.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseUtilsTest {

    /**
     * Thirty minutes in milliseconds: 30 × 60 × 1000 = 1800000.
     */
    private static final long HALF_HOUR = 1800000L;

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void removeAdsOneHourOpensHalfHourHidesBannerAndExtends() {
        BannerAd banner = new BannerAd(activity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertFalse(PurchaseUtils.isPurchase(activity, PurchaseUtils.REMOVE_ADS));

        long before = System.currentTimeMillis();
        PurchaseUtils.removeAdsOneHour(activity);
        long until = SharedPreferencesUtils.getTagLong(activity, PurchaseUtils.KEY_REMOVE_ADS_ONE_HOUR);
        // The stored end is now plus HALF_HOUR, bounded by the clock read just before and just
        // after the call.
        assertTrue(until >= before + HALF_HOUR && until <= System.currentTimeMillis() + HALF_HOUR);
        assertTrue(PurchaseUtils.isPurchase(activity, PurchaseUtils.REMOVE_ADS));
        // The banner built beforehand hides itself once the removal starts.
        assertEquals(View.GONE, banner.getVisibility());

        PurchaseUtils.removeAdsOneHour(activity);
        // A second call while the window is open adds HALF_HOUR to the stored end, not to the
        // current time.
        assertEquals(until + HALF_HOUR,
                SharedPreferencesUtils.getTagLong(activity, PurchaseUtils.KEY_REMOVE_ADS_ONE_HOUR));
    }

    @Test
    public void withBillingUnavailableIsPurchaseIsFalseOnceTheWindowHasPassed() {
        PurchaseUtils.init(activity);
        // Sets the end one millisecond in the past, so the window has just closed.
        SharedPreferencesUtils.setTagLong(activity, PurchaseUtils.KEY_REMOVE_ADS_ONE_HOUR,
                System.currentTimeMillis() - 1);

        assertFalse(PurchaseUtils.isPurchase(activity, PurchaseUtils.REMOVE_ADS));
    }
}
