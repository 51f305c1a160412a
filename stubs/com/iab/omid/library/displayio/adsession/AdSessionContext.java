// Stand-in for the Open Measurement SDK's AdSessionContext (display.io build).
package com.iab.omid.library.displayio.adsession;

import android.webkit.WebView;

import java.util.List;

public class AdSessionContext {

    /**
     * This stub ignores its arguments and checks none of them, whereas the Open Measurement SDK
     * throws IllegalArgumentException when the partner or web view is null.
     */
    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String customReferenceData) {
        return new AdSessionContext();
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent, List<VerificationScriptResource> verificationScriptResources, String customReferenceData) {
        return new AdSessionContext();
    }
}
