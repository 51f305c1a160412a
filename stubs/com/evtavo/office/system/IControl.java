// Stand-in for the office engine's control interface (the document renderer is not part of this
// project): only what the app's find bar and viewer call.
package com.evtavo.office.system;

import android.view.View;

public interface IControl {
    void actionEvent(int actionID, Object obj);

    View getView();
}
