/*
 * Checks the main screen's type filter. choose opens the popup from the folder icon and clicks the
 * menu entry with the given id. The test then compares the listed names with the files of that
 * type.
 */
package org.prilaria.reader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evtavo.office.officereader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends MainScreenFixture {

    private void choose(int itemId) {
        activity.findViewById(R.id.iv_act_main__folder).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        // The loop carries on after a match, so every entry with that id is clicked.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, itemId);
            }
        }
    }

    @Test
    public void eachPopupMenuTypeShowsOnlyThatType() throws Exception {
        for (String name : new String[]{"a.pdf", "b.doc", "c.xls", "d.ppt", "e.txt", "f.csv"}) {
            // Every file has the same one-byte size and the same modified time, so only their
            // types tell them apart.
            writeFile(name, 1, 1000);
        }
        startMain();
        int[] items = {R.id.menu_main_select_file__word, R.id.menu_main_select_file__excel,
                R.id.menu_main_select_file__powerpoint, R.id.menu_main_select_file__pdf,
                R.id.menu_main_select_file__txt, R.id.menu_main_select_file__all};
        // Expected names for each entry of items, in the same order. The excel entry also lists
        // .csv files, and the all entry lists all six. They are compared as sets, so row order
        // doesn't matter.
        String[][] shown = {{"b.doc"}, {"c.xls", "f.csv"}, {"d.ppt"}, {"a.pdf"}, {"e.txt"},
                {"a.pdf", "b.doc", "c.xls", "d.ppt", "e.txt", "f.csv"}};
        for (int i = 0; i < items.length; i++) {
            choose(items[i]);
            assertEquals(new HashSet<>(Arrays.asList(shown[i])), new HashSet<>(names()));
        }
    }
}
