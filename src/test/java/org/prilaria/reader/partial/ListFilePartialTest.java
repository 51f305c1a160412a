/*
 * Drives the per-file option bar and the floating sort menu of the document list. more() opens the
 * bar from a row and checks that it shows with the file name as title. option() taps a bar action
 * and checks that the bar is gone afterwards. sort() taps a named sort button and checks both its
 * new icon and the resulting order of names. The tests chain these helpers to cover sorting,
 * hiding the bar, details, sharing through a content URI, renaming and deleting.
 */
package org.prilaria.reader.partial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.evtavo.office.officereader.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prilaria.reader.MainScreenFixture;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListFilePartialTest extends MainScreenFixture {

    private View optionBar() {
        return activity.findViewById(R.id.lnl_partial_pdf_list__option);
    }

    private String title() {
        return text(activity.getWindow().getDecorView(), R.id.tv_act_main__title);
    }

    /** Slides the option bar up for the row's file. */
    private void more(String name) {
        row(name).findViewById(R.id.iv_item_pdf__more).performClick();
        rows();
        assertEquals(View.VISIBLE, optionBar().getVisibility());
        assertEquals(name, title());
    }

    /** Taps an option-bar action; the bar slides away after each. */
    private void option(int id) {
        activity.findViewById(id).performClick();
        rows();
        assertEquals(View.GONE, optionBar().getVisibility());
    }

    /**
     * Clicks each FloatingActionButton child whose title equals title and reads the library's
     * private mIcon field by reflection to compare it with icon, then compares the whole list
     * order; if no title matches, only the order is checked.
     */
    private void sort(String title, int icon, String... order) {
        FloatingActionsMenu menu = activity.findViewById(R.id.float_partial_pdf_list__sort);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof FloatingActionButton && title.equals(((FloatingActionButton) child).getTitle())) {
                child.performClick();
                assertEquals(icon, (int) ReflectionHelpers.getField(child, "mIcon"));
            }
        }
        assertEquals(Arrays.asList(order), names());
    }

    @Test
    public void eachSortButtonOrdersAndFlipsOnTheNextTap() throws Exception {
        writeFile("b.pdf", 30, 1_000_000);
        writeFile("a.txt", 10, 3_000_000);
        writeFile("Download/c.doc", 20, 2_000_000);
        startMain();
        // The first tap on a button sorts ascending and sets the _desc icon, and the next tap
        // reverses both. By date the oldest comes first: b.pdf (1,000,000), then c.doc, then
        // a.txt. By size the smallest comes first: a.txt (10), then c.doc (20), then b.pdf (30).
        sort("Sort by name", R.drawable.ic_act_main__sort_name_desc, "a.txt", "b.pdf", "c.doc");
        sort("Sort by name", R.drawable.ic_act_main__sort_name_asc, "c.doc", "b.pdf", "a.txt");
        sort("Sort by date", R.drawable.ic_act_main__sort_date_desc, "b.pdf", "c.doc", "a.txt");
        sort("Sort by date", R.drawable.ic_act_main__sort_date_asc, "a.txt", "c.doc", "b.pdf");
        sort("Sort by Size", R.drawable.ic_act_main__sort_size_desc, "a.txt", "c.doc", "b.pdf");
        sort("Sort by Size", R.drawable.ic_act_main__sort_size_asc, "b.pdf", "c.doc", "a.txt");
    }

    @Test
    public void dateAndSizeSortsKeepTheOrderOfEqualFiles() throws Exception {
        writeFile("a.pdf", 10, 1_000_000);
        writeFile("b.pdf", 10, 1_000_000);
        writeFile("c.pdf", 20, 2_000_000);
        startMain();
        // a.pdf and b.pdf share size and time, so once the name sort puts a.pdf first, the date
        // and size sorts must keep them in that order; c.pdf, larger and newer, stays last.
        sort("Sort by name", R.drawable.ic_act_main__sort_name_desc, "a.pdf", "b.pdf", "c.pdf");
        sort("Sort by date", R.drawable.ic_act_main__sort_date_desc, "a.pdf", "b.pdf", "c.pdf");
        sort("Sort by Size", R.drawable.ic_act_main__sort_size_desc, "a.pdf", "b.pdf", "c.pdf");
    }

    @Test
    public void optionBarShowsTheFileAndBackOrATapHidesIt() throws Exception {
        writeFile("a.pdf", 1, 1000);
        startMain();
        String appName = activity.getString(R.string.app_name);
        more("a.pdf");
        // Back is sent as key down then key up; it hides the bar and restores the app name as
        // title instead of finishing the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        rows();
        assertEquals(View.GONE, optionBar().getVisibility());
        assertEquals(appName, title());
        assertFalse(activity.isFinishing());

        more("a.pdf");
        // Tapping the bar itself also hides it.
        optionBar().performClick();
        rows();
        assertEquals(View.GONE, optionBar().getVisibility());
        assertEquals(appName, title());
    }

    @Test
    public void detailsAndShareActOnTheBarFile() throws Exception {
        File file = writeFile("Download/a.pdf", 1234, 1000);
        startMain();
        more("a.pdf");
        option(R.id.iv_partial_pdf_list__detail);
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("a.pdf", shadowOf(details).getTitle().toString());
        String message = shadowOf(details).getMessage().toString();
        // The details message must hold the full path and the byte count 1234.
        assertTrue(message, message.contains(file.getPath()) && message.contains("1234"));

        more("a.pdf");
        option(R.id.iv_partial_pdf_list__share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose stream is a content URI from the app's
        // file provider, with read permission granted; reading it through the resolver must give
        // the file's exact bytes.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.evtavo.office.officereader.fileprovider", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    /**
     * Opens rename for the row, types newName into the dialog's EditText and confirms with the
     * positive button.
     */
    private void rename(String name, String newName) {
        more(name);
        option(R.id.iv_partial_pdf_list__rename);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(newName);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rows();
    }

    @Test
    public void renameAndDeleteChangeTheFileAndTheList() throws Exception {
        File file = writeFile("Download/a.pdf", 1, 1000);
        File other = writeFile("b.txt", 1, 1000);
        startMain();
        rename("a.pdf", "z.pdf");
        File renamed = new File(file.getParent(), "z.pdf");
        assertTrue(renamed.isFile() && !file.exists());
        // The new path is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(renamed.getPath()));
        // z.pdf stays ahead of b.txt, so the renamed entry is not re-sorted by name.
        assertEquals(Arrays.asList("z.pdf", "b.txt"), names());

        // A name of one space is refused: the file keeps its name and the list is unchanged.
        rename("z.pdf", " ");
        assertTrue(renamed.isFile());
        assertEquals(Arrays.asList("z.pdf", "b.txt"), names());

        more("b.txt");
        option(R.id.iv_partial_pdf_list__delete);
        assertFalse(other.exists());
        assertEquals(Arrays.asList("z.pdf"), names());
        // After the delete, the name sort still runs and its icon still updates on the one
        // remaining file.
        sort("Sort by name", R.drawable.ic_act_main__sort_name_desc, "z.pdf");
    }
}
