// Stand-in for the office engine's search highlight (the document renderer is not part of this
// project): marks one case-insensitive match of the find text in a document view and scrolls to it.
package com.evtavo.office.system;

import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Highlight {
    private final TextView view;
    private final BackgroundColorSpan span = new BackgroundColorSpan(Color.YELLOW);
    private List<int[]> matches = new ArrayList<>();
    private int index = -1;

    /** view must hold its text as a Spannable. */
    public Highlight(TextView view) {
        this.view = view;
    }

    /** Selects the first match; a query with no match changes nothing. */
    void find(String query) {
        List<int[]> found = new ArrayList<>();
        if (query.length() > 0) {
            Matcher m = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
                    .matcher(view.getText());
            while (m.find()) {
                found.add(new int[]{m.start(), m.end()});
            }
        }
        if (!found.isEmpty()) {
            matches = found;
            select(0);
        }
    }

    void findNext() {
        select(index + 1);
    }

    void findPrevious() {
        select(index - 1);
    }

    private void select(int i) {
        if (i < 0 || i >= matches.size()) {
            return;
        }
        index = i;
        int[] match = matches.get(i);
        ((Spannable) view.getText()).setSpan(span, match[0], match[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.bringPointIntoView(match[0]);
    }

    public boolean isSelectText() {
        return index >= 0;
    }

    public void removeHighlight() {
        ((Spannable) view.getText()).removeSpan(span);
        matches = new ArrayList<>();
        index = -1;
    }
}
