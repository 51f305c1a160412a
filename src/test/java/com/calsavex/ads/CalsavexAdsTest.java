/*
 * Robolectric checks of the ad SDK's file cache, consent reader and handling of ad links. setUp
 * initialises the controller with a fresh activity before each test. The tests then use
 * FileLoader, ConsentIManager and an interscroller ad directly.
 */
package com.calsavex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.calsavex.ads.ads.Interscroller;
import com.calsavex.ads.ads.tools.FileLoader;
import com.calsavex.ads.consent.ConsentIManager;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalsavexAdsTest {

    private Application app;

    @Before
    public void setUp() {
        Controller.getInstance().init(Robolectric.buildActivity(Activity.class).get(), new InitProperties(), "app");
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void fileLoaderDownloadsAnUncachedFile() throws Exception {
        File source = File.createTempFile("media", ".mp4");
        Files.write(source.toPath(), new byte[] {1, 2, 3});
        FileLoader loader = new FileLoader(source.toURI().toString());
        loader.exec();

        // The load finishes asynchronously. The loop waits up to 100 rounds of 20 ms, about two
        // seconds, and idles the main looper each round so that completion work posted there can
        // run.
        for (int i = 0; i < 100 && !loader.isFileLoaded(); i++) {
            Thread.sleep(20);
            idleMainLooper();
        }
        assertTrue(loader.isFileLoaded());
        // The cached copy keeps the source file's name inside a fixed cache subfolder, and its
        // length of 3 shows that all the bytes arrived.
        assertEquals(3, new File(app.getCacheDir(), "calsavex.ads-cache/" + source.getName()).length());
    }

    @Test
    public void consentKeepsFollowingIabValuesAfterGc() throws Exception {
        ConsentIManager consent = new ConsentIManager(app);
        // The collection rounds run before the preference is written, so the assertion holds only
        // if the consent manager's link to the preferences survives garbage collection.
        System.gc();
        System.runFinalization();
        System.gc();

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("IABConsent_ConsentString", "BOabc").commit();

        assertEquals("BOabc", consent.getIabConsentProps().getString("IABConsent_ConsentString"));
    }

    @Test
    public void adOpeningAnUnhandledSchemeDoesNotCrash() {
        // With activity checking on, starting an intent that nothing resolves throws, so the test
        // passes only if openUri deals with that case.
        shadowOf(app).checkActivities(true);
        Interscroller.InterscrollerDisplayAd ad = new Interscroller.InterscrollerDisplayAd("p", new JSONObject(), new JSONObject());

        ad.openUri(Uri.parse("nosuchapp://open"));
    }
}
