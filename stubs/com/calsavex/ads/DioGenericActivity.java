// Stand-in for the display.io SDK's DioGenericActivity, the base of its ad activities. Plain:
// redirects open the link in a viewer.
package com.calsavex.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class DioGenericActivity extends Activity {

    public void redirectToApp(String url, String appId, String cpnId) {
        doExtRedirect(url);
    }

    public void doExtRedirect(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * Plain stand-in: back stays enabled.
     */
    public void setBackEnabled(boolean enabled) {
    }
}
