// Stand-in for the office engine's slide view (the document renderer is not part of this project): a
// scrolling text view of each slide's text, one after another.
package com.evtavo.office.pg.control;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

public class Presentation extends TextView {
    private final PGEditor editor;

    public Presentation(Context context, String text) {
        super(context);
        setText(text, BufferType.SPANNABLE);
        setMovementMethod(new ScrollingMovementMethod());
        editor = new PGEditor(this);
    }

    public PGEditor getEditor() {
        return editor;
    }
}
