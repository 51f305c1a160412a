/*
 * Tests SplashActivity, the app's entry point. On a plain launch it opens MainActivity. On a VIEW
 * intent it turns the URI into a path and starts PDFReaderActiivty for .pdf or AppActivity for the
 * other document types, with the path as the filePath extra. The tests feed it file URIs,
 * MediaStore ids and content URIs that carry only a display name. Opening waits for both the 5 s
 * timer and the scan. Without storage permission the splash asks first and goes on only once it is
 * granted. newFile and view also serve PDFReaderActiivtyTest.
 */
package org.prilaria.reader;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.android.providers.media.MediaProvider;
import com.evtavo.office.officereader.AppActivity;
import com.huawei.ad.lib.MasterAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Both storage permissions, in the order the splash requests them; the request assertion
     * compares arrays, so the order matters.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // ScanUriAsyncTask's background step runs at execute(); its result still comes through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A fresh process has no ad instance yet.
        MasterAds.INSTANCE = null;
    }

    static File newFile(String path) throws IOException {
        // Creates an empty file under external storage, making any missing folders; createNewFile
        // leaves an existing file as it is.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    /** Opens the splash as another app would for the URI, runs its 5 s timer, returns what it started. */
    static Intent view(Uri uri) {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup();
        // Five seconds of main-looper time covers the splash timer; the scan result is already
        // queued, because setUp runs background work inline.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Null when the splash started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> viewer, File file, Intent opened) {
        // The viewer must get the file's path as a string, not its URI.
        assertEquals(viewer.getName(), opened.getComponent().getClassName());
        assertEquals(file.getPath(), opened.getStringExtra("filePath"));
    }

    @Test
    public void launcherOpensMainOnceTheAdIsDone() {
        shadowOf(app).grantPermissions(STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idle() runs only the work due now, without moving the clock, so MainActivity starts
        // without waiting out the 5 s timer.
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutPermissionAsksAndOpensMainOnceGranted() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // The permission request shows up as a started activity with the system's request action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A denial, even after the timer has run out, starts nothing and leaves the splash open.
        splash.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The shadow is granted too, so any permission check in the result handler agrees with the
        // granted result.
        shadowOf(app).grantPermissions(STORAGE);
        splash.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fileUriOpensViewerOfItsType() throws IOException {
        shadowOf(app).grantPermissions(STORAGE);
        for (String name : new String[]{"a.pdf", "b.docx", "c.xlsx", "d.pptx", "e.txt"}) {
            // The viewer follows the extension; the files themselves stay empty.
            File file = newFile(Environment.DIRECTORY_DOWNLOADS + "/" + name);
            assertOpens(name.endsWith(".pdf") ? PDFReaderActiivty.class : AppActivity.class, file, view(Uri.fromFile(file)));
        }
    }

    @Test
    public void scanLongerThanTheTimerStillOpensTheFile() throws IOException {
        shadowOf(app).grantPermissions(STORAGE);
        File file = newFile(Environment.DIRECTORY_DOWNLOADS + "/slow.pdf");
        List<Runnable> scans = new ArrayList<>();
        // Queues the scan instead of running it, so the timer ends before the scan has a result.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The end of the timer alone does not close the splash while the scan is pending.
        assertFalse(splash.isFinishing());
        // Running the queued scan and then the looper delivers its result, which opens the reader.
        scans.get(0).run();
        shadowOf(getMainLooper()).idle();
        assertOpens(PDFReaderActiivty.class, file, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mediaStoreUriResolvesToItsPath() throws IOException {
        shadowOf(app).grantPermissions(STORAGE);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // The name search would take this namesake first.
        newFile("Documents/plan.docx");
        File file = newFile(Environment.DIRECTORY_DOWNLOADS + "/plan.docx");
        Uri files = MediaStore.Files.getContentUri("external");
        long id;
        // Looks up the MediaStore row id of the Download copy by its _data path, to build a URI
        // that names the file only by that id.
        try (Cursor c = app.getContentResolver().query(files, new String[]{"_id"}, "_data = ?", new String[]{file.getPath()}, null)) {
            c.moveToFirst();
            id = c.getLong(0);
        }
        assertOpens(AppActivity.class, file, view(Uri.withAppendedPath(files, String.valueOf(id))));
    }

    /** A provider that tells only a display name, as some mail and chat apps do. */
    public static class NameOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Answers every query with one row holding only DISPLAY_NAME, set to the URI's last
            // path segment, whatever projection or selection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void displayNameOnlyUriResolvesByNameSearch() throws IOException {
        // No media store here, so the walk of Download, Documents and storage must find it.
        shadowOf(app).grantPermissions(STORAGE);
        // Registers the provider under the names authority, which the content URI below uses.
        Robolectric.setupContentProvider(NameOnlyProvider.class, "names");
        File file = newFile("Documents/work/report.xlsx");
        // The last segment, report.xlsx, becomes the display name; the file sits in a subfolder of
        // Documents, so the search must reach below that folder's top level.
        assertOpens(AppActivity.class, file, view(Uri.parse("content://names/attachment/report.xlsx")));
    }

    @Test
    public void nameWithoutExtensionClosesWithoutOpening() throws IOException {
        shadowOf(app).grantPermissions(STORAGE);
        File file = newFile(Environment.DIRECTORY_DOWNLOADS + "/README");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
        // After the timer the splash finishes without starting a viewer, since a name without an
        // extension gives no type.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
