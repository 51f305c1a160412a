/*
 * Tests MasterAds, which requests interstitials from the Admob, Mopub, display and Mintegral
 * loaders and reports to one AdFactoryListener. The listener counts its callbacks in heard. Its
 * onError asserts that none of the four is still loading, so a report that comes too early fails
 * the test. setUp clears each singleton, so every test builds fresh instances on a new activity.
 */
package com.huawei.ad.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;

import com.huawei.ad.lib.display.DisplayUtils;
import com.huawei.ad.lib.mintegral.MintegralUtils;
import com.huawei.ad.lib.mopub.MopubUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MasterAdsTest {

    private Activity activity;
    private final int[] heard = new int[3]; // onLoaded, onError, onDisplayFaild

    private final AdFactoryListener listener = new AdFactoryListener() {
        @Override
        public void onLoaded() {
            heard[0]++;
        }

        @Override
        public void onError() {
            // the splash is told only after every loader has given its answer
            assertFalse(AdmobUtils.getInstance(activity).isLoading()
                    || MopubUtils.getInstance(activity).isLoading()
                    || DisplayUtils.getInstance(activity).isLoading()
                    || MintegralUtils.getInstance(activity).isLoading());
            heard[1]++;
        }

        @Override
        public void onDisplayFaild() {
            heard[2]++;
        }
    };

    @Before
    public void setUp() {
        MasterAds.INSTANCE = null;
        AdmobUtils.INSTANCE = null;
        MopubUtils.INSTANCE = null;
        DisplayUtils.INSTANCE = null;
        MintegralUtils.INSTANCE = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void splashHearsOnErrorOnceEveryLoaderHasFailed() {
        // The listener is attached before the looper runs, so it hears the outcome of the loads
        // that init started.
        MasterAds.init(activity);
        MasterAds.getInstance(activity).setAdListener(listener);
        idleMainLooper();

        assertEquals(1, heard[1]);
        assertEquals(0, heard[0]);
    }

    @Test
    public void mainScreenShowWithNoFillFailsAndReloadsUnlessCheckerStopsIt() {
        MasterAds.getInstance(activity);
        idleMainLooper(); // the splash's loads have ended, unfilled

        // With no ad ready, showAds must fail to display and start a reload by itself.
        MasterAds.getInstance(activity).setAdListener(listener).showAds();
        idleMainLooper();
        assertEquals(1, heard[2]);
        assertEquals(1, heard[1]); // the reload ran and ended unfilled

        // A new AdChecker records a shown ad just now, so the next showAds is refused before it
        // tries to display or reload; both counts stay at 1.
        new AdChecker(activity).setShowAds();
        MasterAds.getInstance(activity).showAds();
        idleMainLooper();
        assertEquals(1, heard[2]);
        assertEquals(1, heard[1]);
    }
}
