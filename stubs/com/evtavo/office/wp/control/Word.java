// Stand-in for the office engine's word-processing view (the document renderer is not part of this
// project): a scrolling text view of a document's paragraphs or a sheet's rows.
package com.evtavo.office.wp.control;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.evtavo.office.system.Highlight;

public class Word extends TextView {
    private final Highlight highlight;

    public Word(Context context, String text) {
        super(context);
        setText(text, BufferType.SPANNABLE);
        setMovementMethod(new ScrollingMovementMethod());
        highlight = new Highlight(this);
    }

    public Highlight getHighlight() {
        return highlight;
    }
}
