/*
 * Subclasses call writeFile to lay documents in external storage, then startMain to build
 * MainActivity over them, and read the list back with names, row or rows. Each read first idles
 * the main looper for a second so that pending list updates land. Only rows laid out as children
 * are seen, which is why startMain sets a tall screen. The activity field stays null until
 * startMain runs.
 */
package org.prilaria.reader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.evtavo.office.officereader.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Documents in external storage and the main screen over them, as the device and the app have them. */
public abstract class MainScreenFixture {
    protected MainActivity activity;

    /**
     * Writes size zero bytes and sets the modified time in epoch milliseconds, so tests control
     * both size and date; missing folders are created.
     */
    protected static File writeFile(String path, int size, long modified) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        file.setLastModified(modified);
        return file;
    }

    protected MainActivity startMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the MediaStore provider under the media authority, over the files written
        // beforehand.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // A tall screen, so that the list lays out a row for every document.
        RuntimeEnvironment.setQualifiers("+h2000dp");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    /** Runs pending frames and animations, then returns the list's rows in order. */
    protected List<View> rows() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = activity.findViewById(R.id.rcv_partial_pdf_list__);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    protected List<String> names() {
        List<String> names = new ArrayList<>();
        for (View row : rows()) {
            names.add(text(row, R.id.tv_item_pdf__name));
        }
        return names;
    }

    protected View row(String name) {
        for (View row : rows()) {
            if (text(row, R.id.tv_item_pdf__name).equals(name)) {
                return row;
            }
        }
        // A missing row fails the test and names the row, rather than returning null.
        throw new AssertionError("no row " + name);
    }

    protected static String text(View parent, int id) {
        // Throws ClassCastException if the view with that id is not a TextView, and
        // NullPointerException if the parent has none.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
