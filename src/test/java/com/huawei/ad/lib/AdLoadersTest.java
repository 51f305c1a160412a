/*
 * Checks behaviour shared by the ad loaders behind AdsFactory. A repeated loadAds keeps the
 * request already pending, and getInstance rebinds each singleton to the newest Activity or
 * Context it is given. A NativeAdPartial that gets no fill reports one error and adds no views.
 * Private fields are read by name through Robolectric's ReflectionHelpers, so renaming them breaks
 * these tests.
 */
package com.huawei.ad.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;

import com.huawei.ad.lib.display.DisplayUtils;
import com.huawei.ad.lib.inmobi.InmobiUtils;
import com.huawei.ad.lib.ironsource.IronSourceUtils;
import com.huawei.ad.lib.mintegral.MintegralUtils;
import com.huawei.ad.lib.mopub.MopubUtils;
import com.huawei.ad.lib.tappx.TappxUtils;
import com.huawei.ad.lib.unity.UnityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aSecondLoadWhileARequestIsPendingKeepsThePendingAd() {
        AdmobUtils admob = new AdmobUtils(activity);
        MintegralUtils mintegral = new MintegralUtils(activity);
        TappxUtils tappx = new TappxUtils(activity);
        InmobiUtils inmobi = new InmobiUtils(activity);
        AdsFactory[] loaders = {admob, mintegral, tappx, inmobi};
        for (AdsFactory loader : loaders) {
            loader.loadAds();
        }
        // The pending request objects are captured after the first round; InmobiUtils keeps its ad
        // in a static field, so that one is read directly.
        Object admobAd = getField(admob, "admobInterstitialAd");
        Object mintegralAd = getField(mintegral, "mInterstitialHandler");
        Object tappxAd = getField(tappx, "tappxInterstitial");
        Object inmobiAd = InmobiUtils.mInterstitialAd;

        for (AdsFactory loader : loaders) {
            loader.loadAds();
        }
        // assertSame, because the second load must not have replaced any request object, even with
        // an equal one.
        assertSame(admobAd, getField(admob, "admobInterstitialAd"));
        assertSame(mintegralAd, getField(mintegral, "mInterstitialHandler"));
        assertSame(tappxAd, getField(tappx, "tappxInterstitial"));
        assertSame(inmobiAd, InmobiUtils.mInterstitialAd);
    }

    @Test
    public void singletonsTakeTheActivityOfTheLatestCall() {
        // Both singletons are cleared, so the first getInstance below creates them with the first
        // activity.
        IronSourceUtils.INSTANCE = null;
        UnityUtils.INSTANCE = null;
        IronSourceUtils.getInstance(activity);
        UnityUtils.getInstance(activity);

        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(next, getField(IronSourceUtils.getInstance(next), "mActivity"));
        assertSame(next, getField(UnityUtils.getInstance(next), "mActivity"));
        // These instances may survive from earlier tests, so each is fetched once with the first
        // activity before the loop asks for it with the second.
        AdmobUtils.getInstance(activity);
        FacebookUtils.getInstance(activity);
        DisplayUtils.getInstance(activity);
        InmobiUtils.getInstance(activity);
        MintegralUtils.getInstance(activity);
        TappxUtils.getInstance(activity);
        MopubUtils.getInstance(activity);
        for (AdsFactory loader : new AdsFactory[]{AdmobUtils.getInstance(next), FacebookUtils.getInstance(next),
                DisplayUtils.getInstance(next), InmobiUtils.getInstance(next), MintegralUtils.getInstance(next),
                TappxUtils.getInstance(next), MopubUtils.getInstance(next)}) {
            // These loaders keep the context in a field named mContext, while IronSource and Unity
            // keep theirs as mActivity.
            assertSame(next, getField(loader, "mContext"));
        }
    }

    @Test
    public void nativeAdThatFindsNoFillTellsItsListenerOnce() {
        // A one-element array lets the anonymous listener count calls, since it can only capture
        // effectively final locals.
        final int[] errors = {0};
        NativeAdPartial nativeAd = new NativeAdPartial(activity);
        nativeAd.setListener(new AdFactoryListener() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onError() {
                errors[0]++;
            }
        });
        // The error is counted only after the callbacks posted to the main looper have run.
        idleMainLooper();

        assertEquals(1, errors[0]);
        assertEquals(0, nativeAd.getChildCount());
    }
}
