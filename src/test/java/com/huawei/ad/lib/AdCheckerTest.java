/*
 * Exercises AdChecker's rules for whether an interstitial may show, reading getBreakPos after each
 * refused checkShowAds to see which rule refused it. The checks depend on the record that
 * setShowAds leaves. The second test shows that this record is kept for the context, not inside
 * the checker object.
 */
package com.huawei.ad.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdCheckerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void countThenTimeStopShowsAfterAShownAd() {
        AdChecker checker = new AdChecker(context);
        // A fresh context has no record yet, so the first check passes with no break.
        assertTrue(checker.checkShowAds());
        assertEquals(AdChecker.BREAK_NONE, checker.getBreakPos());
        checker.setShowAds();

        assertFalse(checker.checkShowAds()); // no request since the shown ad
        assertEquals(AdChecker.BREAK_COUNT, checker.getBreakPos());
        assertFalse(checker.checkShowAds()); // one request since, but within 30 s
        assertEquals(AdChecker.BREAK_TIME, checker.getBreakPos());
    }

    @Test
    public void dailyLimitStopsShowsAndOutlastsTheChecker() {
        AdChecker checker = new AdChecker(context);
        // Twenty recorded shows, with no checks between them, are enough to reach the daily limit.
        for (int i = 0; i < 20; i++) {
            checker.setShowAds();
        }

        AdChecker later = new AdChecker(context);
        // The answer of this first check is dropped; as the first test shows, a check right after
        // a shown ad stops on the count rule.
        later.checkShowAds();
        assertFalse(later.checkShowAds());
        assertEquals(AdChecker.BREAK_LIMIT, later.getBreakPos());
    }
}
