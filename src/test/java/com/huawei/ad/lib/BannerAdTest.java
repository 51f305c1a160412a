/*
 * Follows a BannerAd through its fallback chain when no network fills it, counting each step's
 * failures in the log lines that ShadowLog records per tag. Constructing the banner starts the
 * chain, and idling the main looper runs it to the end.
 */
package com.huawei.ad.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    @Test
    public void unfilledBannerFallsBackFromAdmobThroughFourMopubUnitsToDisplay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAd banner = new BannerAd(activity);
        idleMainLooper();

        // Admob fails once, then four Mopub native units fail before Mopub as a whole reports its
        // error.
        assertEquals(1, ShadowLog.getLogsForTag("BannerAd").stream()
                .filter(log -> log.msg.startsWith("onAdFailedToLoad")).count());
        assertEquals(4, ShadowLog.getLogsForTag("MopubNativeBanner").stream()
                .filter(log -> log.msg.startsWith("onNativeFail")).count());
        assertEquals(1, ShadowLog.getLogsForTag("BannerAd").stream()
                .filter(log -> log.msg.startsWith("onError: Mopub")).count());
        // display.io has no placement, so the banner stops there, empty
        assertFalse(ShadowLog.getLogsForTag("DisplayBanner").isEmpty());
        assertEquals(0, banner.getChildCount());
        // The failure leaves the banner empty but still visible, not GONE.
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
