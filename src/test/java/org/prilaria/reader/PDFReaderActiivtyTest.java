/*
 * Tests PDFReaderActiivty the way another app reaches it. A PDF is written with PdfBox into
 * Download, the splash is opened on its file URI, and the Intent the splash starts is used to
 * build the reader. Background tasks run inline and the main looper is idled, so each reader has
 * finished loading when open returns.
 */
package org.prilaria.reader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtavo.office.officereader.R;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prilaria.reader.partial.DialogRateApp;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PDFReaderActiivtyTest {

    @Before
    public void setUp() {
        // AsyncTask background work runs on the calling thread at execute().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Without storage permission the splash asks for it instead of opening the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivityTest.STORAGE);
    }

    /** Opens the file through the splash's VIEW path, as another app would. */
    private static PDFReaderActiivty open(File file) {
        // The intent from view carries the file's path in its filePath extra.
        PDFReaderActiivty reader = Robolectric.buildActivity(PDFReaderActiivty.class,
                SplashActivityTest.view(Uri.fromFile(file))).setup().get();
        shadowOf(getMainLooper()).idle();
        return reader;
    }

    private static File pdf(String name, int pages) throws IOException {
        File file = SplashActivityTest.newFile("Download/" + name);
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                // Blank pages of 200 by 50 points.
                document.addPage(new PDPage(new PDRectangle(200, 50)));
            }
            document.save(file);
        }
        return file;
    }

    @Test
    public void showsNameAndEveryPage() throws IOException {
        PDFReaderActiivty reader = open(pdf("two.pdf", 2));
        assertEquals("two.pdf", ((TextView) reader.findViewById(R.id.tv_act_pdf_reader__title)).getText().toString());
        RecyclerView pages = reader.findViewById(R.id.rcv_act_pdf_reader__pages);
        assertEquals(2, pages.getAdapter().getItemCount());
        // Both rows are laid out, not just counted by the adapter, so their bitmaps can be checked
        // below.
        assertEquals(2, pages.getChildCount());
        for (int i = 0; i < 2; i++) {
            BitmapDrawable page = (BitmapDrawable) ((ImageView) pages.getChildAt(i)).getDrawable();
            // Each page bitmap is scaled to the list's width.
            assertEquals(pages.getWidth(), page.getBitmap().getWidth());
        }
    }

    @Test
    public void thirdBackShowsRateDialog() throws IOException {
        File file = pdf("b.pdf", 1);
        // The count of back presses lasts across reader instances, so the first two presses come
        // from separate opens and each one just finishes.
        for (int i = 0; i < 2; i++) {
            PDFReaderActiivty reader = open(file);
            reader.onBackPressed();
            assertTrue(reader.isFinishing());
        }
        PDFReaderActiivty reader = open(file);
        reader.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The third press shows DialogRateApp instead of finishing. The reader closes only after
        // the dialog is dismissed and the looper has run.
        assertTrue(dialog instanceof DialogRateApp && dialog.isShowing());
        assertFalse(reader.isFinishing());
        dialog.dismiss();
        shadowOf(getMainLooper()).idle();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void damagedPdfClosesWithMessage() throws IOException {
        File file = SplashActivityTest.newFile("Download/bad.pdf");
        // The file starts like a PDF but breaks off inside its first object, so loading fails.
        Files.write(file.toPath(), "%PDF-1.4\n1 0 obj <<".getBytes());
        PDFReaderActiivty reader = open(file);
        assertTrue(reader.isFinishing());
        assertEquals(reader.getString(R.string.pdf_act__open_error), ShadowToast.getTextOfLatestToast());
    }
}
