// Stand-in for the Open Measurement SDK's obfuscated d.f (display.io build): view helpers.
package com.iab.omid.library.displayio.d;

import android.view.View;

public class f {

    /**
     * The view's z value.
     */
    public static float a(View view) {
        return view.getZ();
    }

    /**
     * Whether the view is shown on screen.
     */
    public static boolean c(View view) {
        return view.isShown();
    }
}
