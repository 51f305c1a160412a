/*
 * Loads the PDF named by the intent's file path with PdfBox and passes a renderer over it to a
 * RecyclerView adapter with one row per page. The loaded document is shared by the adapter's page
 * count and scale lookups and is closed in onDestroy. If the load fails, a toast is shown and the
 * activity finishes before any view is filled.
 */
package org.prilaria.reader;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtavo.office.officereader.R;
import com.jaeger.library.StatusBarUtil;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

import org.prilaria.reader.partial.DialogRateApp;
import org.prilaria.reader.utils.Const;

/**
 * Shows every page of the PDF at "filePath" as a bitmap in a vertical list. Pages are rendered
 * when they scroll into view, at the width of the screen.
 */
public class PDFReaderActiivty extends AppCompatActivity {
    private static final String TAG = "PDFReaderActiivty";

    private TextView tvTitle;
    private RecyclerView rcvPages;
    private PDDocument mDocument;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_reader);
        StatusBarUtil.setTransparent(this);
        tvTitle = findViewById(R.id.tv_act_pdf_reader__title);
        rcvPages = findViewById(R.id.rcv_act_pdf_reader__pages);

        String path = getIntent().getStringExtra(Const.INTENT_FILED_FILE_PATH);
        // PdfBox for Android needs this set up before a document is loaded or rendered.
        PDFBoxResourceLoader.init(getApplicationContext());
        try {
            // A missing file, a file that is not a PDF and a damaged or locked PDF all throw here.
            mDocument = PDDocument.load(new File(path));
        } catch (Exception e) {
            Log.e(TAG, "onCreate: " + path, e);
            Toast.makeText(this, R.string.pdf_act__open_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The title is set only after a successful load, so a failed open never shows a name.
        tvTitle.setText(new File(path).getName());
        rcvPages.setLayoutManager(new LinearLayoutManager(this));
        rcvPages.setAdapter(new PageAdapter(new PDFRenderer(mDocument)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDocument is null when the load failed and onCreate returned early, because onDestroy
        // still runs after finish().
        if (mDocument != null) {
            try {
                mDocument.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // As in MainActivity, super is not called: the rate dialog or its helper closes the screen.
        DialogRateApp.showRateBackPressedPDF(this);
    }

    private class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageViewHolder> {
        private PDFRenderer mRenderer;

        PageAdapter(PDFRenderer renderer) {
            mRenderer = renderer;
        }

        @Override
        public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdf__page, parent, false);
            return new PageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PageViewHolder holder, int position) {
            Bitmap bitmap = null;
            try {
                // The scale maps the crop box width in points to the screen width in pixels. A
                // 612-point-wide page on a 1080-pixel screen gives 1080 / 612, about 1.76, so the
                // bitmap is 1080 pixels wide and its height keeps the page's proportions.
                float scale = getResources().getDisplayMetrics().widthPixels
                        / mDocument.getPage(position).getCropBox().getWidth();
                bitmap = mRenderer.renderImage(position, scale);
            } catch (IOException e) {
                // A page that fails to render stays blank; the others still show.
                Log.e(TAG, "onBindViewHolder: page " + position, e);
            }
            // A null bitmap clears the ImageView, so a recycled row whose page failed to render
            // does not keep the previous page's image.
            holder.ivPage.setImageBitmap(bitmap);
        }

        @Override
        public int getItemCount() {
            // The row count comes from the open document, which stays valid until onDestroy closes
            // it.
            return mDocument.getNumberOfPages();
        }

        class PageViewHolder extends RecyclerView.ViewHolder {
            ImageView ivPage;

            PageViewHolder(View itemView) {
                super(itemView);
                // The page layout's root view is the ImageView itself, so the item view is cast
                // directly.
                ivPage = (ImageView) itemView;
            }
        }
    }
}
