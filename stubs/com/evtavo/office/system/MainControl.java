// Stand-in for the office engine's main control (the document renderer is not part of this project):
// it reads the document's text with Apache POI, or as plain text for txt and csv, and shows it in a
// Word view, or a Presentation view for slides. actionEvent handles the find bar's three searches.
package com.evtavo.office.system;

import android.content.Context;
import android.view.View;

import com.evtavo.office.pg.control.Presentation;
import com.evtavo.office.wp.control.Word;

import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.extractor.POITextExtractor;
import org.apache.poi.util.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class MainControl implements IControl {
    private static final int FIND = 0x2F000000;
    private static final int FIND_BACKWARD = 0x2F000001;
    private static final int FIND_FORWARD = 0x2F000002;

    private final View view;
    private final Highlight highlight;

    /** Throws IOException when the file cannot be read as its type. */
    public MainControl(Context context, String filePath) throws IOException {
        String ext = filePath.substring(filePath.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String text = readText(new File(filePath), ext);
        if (ext.startsWith("ppt") || ext.startsWith("pot")) {
            Presentation presentation = new Presentation(context, text);
            highlight = presentation.getEditor().getHighlight();
            view = presentation;
        } else {
            Word word = new Word(context, text);
            highlight = word.getHighlight();
            view = word;
        }
    }

    private static String readText(File file, String ext) throws IOException {
        if (ext.equals("txt") || ext.equals("csv")) {
            try (InputStream in = new FileInputStream(file)) {
                return new String(IOUtils.toByteArray(in), StandardCharsets.UTF_8);
            }
        }
        // Documents, sheets (cells tab-separated, one row a line) and slides, by their content.
        try (POITextExtractor extractor = ExtractorFactory.createExtractor(file)) {
            return extractor.getText();
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void actionEvent(int actionID, Object obj) {
        switch (actionID) {
            case FIND:
                highlight.find((String) obj);
                break;
            case FIND_FORWARD:
                highlight.findNext();
                break;
            case FIND_BACKWARD:
                highlight.findPrevious();
                break;
        }
    }

    @Override
    public View getView() {
        return view;
    }
}
