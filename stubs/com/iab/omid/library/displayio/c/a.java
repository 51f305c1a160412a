// Stand-in for the Open Measurement SDK's obfuscated c.a (display.io build): the view walker that
// c.c and c.d implement, with a_2, the processor it hands each child view to.
package com.iab.omid.library.displayio.c;

import android.view.View;

import org.json.JSONObject;

public interface a {
    JSONObject a(View view);

    void a(View view, JSONObject output, a_2 processor, boolean flag);

    interface a_2 {
        void a(View child, a walker, JSONObject output);
    }
}
