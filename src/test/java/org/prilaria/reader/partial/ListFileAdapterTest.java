/*
 * Checks the document list built from files under external storage. Six documents spread over
 * nested folders each appear once with their byte size, formatted date and type icon, and a .jpg
 * among them is left out. A tap starts PDFReaderActiivty for a .pdf and AppActivity for other
 * types, passing the path in the "filePath" extra.
 */
package org.prilaria.reader.partial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.evtavo.office.officereader.AppActivity;
import com.evtavo.office.officereader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prilaria.reader.MainScreenFixture;
import org.prilaria.reader.PDFReaderActiivty;
import org.prilaria.reader.utils.Utils;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListFileAdapterTest extends MainScreenFixture {

    @Test
    public void listShowsEveryDocumentWithNameSizeDateAndTypeIcon() throws Exception {
        String[] names = {"a.pdf", "b.docx", "c.xlsx", "d.csv", "e.pptx", "f.txt"};
        int[] icons = {R.drawable.pdf, R.drawable.doc, R.drawable.xls, R.drawable.csv, R.drawable.ppt, R.drawable.txt};
        for (int i = 0; i < names.length; i++) {
            // Even indexes go to Download/ and odd ones to Documents/old/, with size 10*(i+1) and
            // times one second apart; for example c.xlsx (i = 2) is 30 bytes in Download/.
            writeFile((i % 2 == 0 ? "Download/" : "Documents/old/") + names[i], 10 * (i + 1), 1_600_000_000_000L + i * 1000);
        }
        writeFile("photo.jpg", 5, 1_600_000_000_000L);
        startMain();

        // A count of six rather than seven shows that photo.jpg is not listed.
        assertEquals(names.length, rows().size());
        for (int i = 0; i < names.length; i++) {
            View row = row(names[i]);
            assertEquals(String.valueOf(10 * (i + 1)), text(row, R.id.tv_item_pdf__detail));
            assertEquals(Utils.getTimeFromMiliSeconds(1_600_000_000_000L + i * 1000), text(row, R.id.tv_item_pdf__date));
            ImageView icon = row.findViewById(R.id.iv_item_pdf__thumb);
            // getCreatedFromResId gives the drawable resource the icon came from, and the file
            // name labels any failure.
            assertEquals(names[i], icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tappingARowOpensPdfsInTheReaderAndOtherTypesInAppActivity() throws Exception {
        File pdf = writeFile("a.pdf", 1, 1000);
        File doc = writeFile("Download/b.doc", 1, 1000);
        startMain();

        for (File file : Arrays.asList(pdf, doc)) {
            row(file.getName()).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Identity with pdf picks the expected class: the reader for a.pdf at the storage
            // root, and AppActivity for b.doc.
            assertEquals(file == pdf ? PDFReaderActiivty.class.getName() : AppActivity.class.getName(),
                    intent.getComponent().getClassName());
            assertEquals(file.getPath(), intent.getStringExtra("filePath"));
        }
    }
}
