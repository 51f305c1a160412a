// Stand-in for the office engine's slide editor (the document renderer is not part of this project):
// only the search highlight the find bar clears.
package com.evtavo.office.pg.control;

import com.evtavo.office.system.Highlight;

public class PGEditor {
    private final Highlight highlight;

    PGEditor(Presentation presentation) {
        highlight = new Highlight(presentation);
    }

    public Highlight getHighlight() {
        return highlight;
    }
}
