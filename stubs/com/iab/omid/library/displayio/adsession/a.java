// Stand-in for the Open Measurement SDK's obfuscated adsession.a (display.io build): a session
// as the registry holds it, with the view it measures.
package com.iab.omid.library.displayio.adsession;

import android.view.View;

public abstract class a {

    public abstract View c();
}
