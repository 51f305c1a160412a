/*
 * Robolectric tests that open real files in AppActivity through an intent and read the results
 * from its views. Office files are built with Apache POI, and text files are written as UTF-8 into
 * a temporary folder. The document view is the container's second child, and a match is located by
 * its background-colour span. The tests cover the title and content for each format, find next and
 * back, the close button's two steps, and a file that cannot be read.
 */
package com.evtavo.office.officereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.apache.poi.ooxml.POIXMLDocument;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AppActivity open(File file) {
        // As the file list and the splash start the viewer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
                .putExtra("filePath", file.getPath());
        // setup() drives the activity through create, start and resume, so the find bar and the
        // document view exist when it returns.
        return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    }

    private File text(String name, String content) throws Exception {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private File save(String name, POIXMLDocument doc) throws Exception {
        File file = tmp.newFile(name);
        try (OutputStream out = new FileOutputStream(file)) {
            doc.write(out);
        }
        // The document is closed only after it is written, so the file is complete before the
        // viewer opens it.
        doc.close();
        return file;
    }

    private static TextView document(AppActivity activity) {
        LinearLayout container = activity.findViewById(R.id.lnl_act_app__container);
        // Index 1 because onCreate adds the find bar first and the document view second. The cast
        // expects the document view to be a TextView.
        return (TextView) container.getChildAt(1);
    }

    /** Start of the highlighted match, or -1. */
    private static int highlighted(AppActivity activity) {
        Spanned text = (Spanned) document(activity).getText();
        BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        // Only the first span is read, so the helper expects at most one highlight at a time.
        return spans.length == 0 ? -1 : text.getSpanStart(spans[0]);
    }

    private static void search(AppActivity activity, String query) {
        EditText edit = activity.findViewById(R.id.edt_partial_app_act_search__);
        edit.setText(query);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static void click(AppActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void opensWordSheetSlidesAndTextWithNameAsTitle() throws Exception {
        XWPFDocument docx = new XWPFDocument();
        docx.createParagraph().createRun().setText("Quarterly report");
        XSSFWorkbook xlsx = new XSSFWorkbook();
        xlsx.createSheet("Sales").createRow(0).createCell(0).setCellValue("North");
        xlsx.getSheet("Sales").getRow(0).createCell(1).setCellValue("South");
        XMLSlideShow pptx = new XMLSlideShow();
        pptx.createSlide().createTextBox().setText("First slide");
        pptx.createSlide().createTextBox().setText("Second slide");

        File[] files = {save("report.docx", docx), save("sales.xlsx", xlsx),
                save("talk.pptx", pptx), text("notes.txt", "Plain notes")};
        // The expected text for each file, in the same order: the sheet's two cells are joined by
        // a tab, and the two slides by a newline.
        String[] shown = {"Quarterly report", "North\tSouth", "First slide\nSecond slide", "Plain notes"};
        for (int i = 0; i < files.length; i++) {
            AppActivity activity = open(files[i]);
            TextView title = activity.findViewById(R.id.tv_act_app__title);
            assertEquals(files[i].getName(), title.getText().toString());
            String content = document(activity).getText().toString();
            assertTrue(content, content.contains(shown[i]));
            // The activity is still running, so the open did not take the error path.
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void findHighlightsFirstMatchAndNextBackMove() throws Exception {
        AppActivity activity = open(text("a.txt", "alpha beta ALPHA gamma Alpha"));
        search(activity, "alpha");
        assertEquals(0, highlighted(activity));
        click(activity, R.id.iv_partial_app_act_search__next);
        // Matching ignores case. In "alpha beta ALPHA gamma Alpha" the matches start at 0, 11 and
        // 23, so next moves from 0 to 11 and then to 23, and back returns to 11.
        assertEquals(11, highlighted(activity));
        click(activity, R.id.iv_partial_app_act_search__next);
        assertEquals(23, highlighted(activity));
        click(activity, R.id.iv_partial_app_act_search__back);
        assertEquals(11, highlighted(activity));
        // A query with no match leaves the current highlight.
        search(activity, "delta");
        assertEquals(11, highlighted(activity));
    }

    @Test
    public void closeClearsQueryThenClosesViewer() throws Exception {
        AppActivity activity = open(text("b.csv", "name,city\nAnna,Rome"));
        search(activity, "rome");
        // In "name,city\nAnna,Rome" the newline counts as one character, so "Rome" starts at 15,
        // and the lower-case query still finds it.
        assertEquals(15, highlighted(activity));
        click(activity, R.id.iv_partial_app_act_search__close);
        EditText edit = activity.findViewById(R.id.edt_partial_app_act_search__);
        assertEquals("", edit.getText().toString());
        assertEquals(-1, highlighted(activity));
        assertFalse(activity.isFinishing());
        // The first close only clears a non-empty query and its highlight. A second close, with
        // the query already empty, finishes the activity.
        click(activity, R.id.iv_partial_app_act_search__close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreadableFileClosesWithMessage() throws Exception {
        // A .docx name with plain text inside makes MainControl throw, so onCreate shows the toast
        // and finishes before adding any view.
        AppActivity activity = open(text("broken.docx", "not a document"));
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.app_act__open_error), ShadowToast.getTextOfLatestToast());
    }
}
