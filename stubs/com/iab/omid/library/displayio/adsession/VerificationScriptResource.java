// Stand-in for the Open Measurement SDK's VerificationScriptResource (display.io build).
package com.iab.omid.library.displayio.adsession;

import java.net.URL;

public class VerificationScriptResource {

    public static VerificationScriptResource createVerificationScriptResourceWithParameters(String vendorKey, URL resourceUrl, String verificationParameters) {
        return new VerificationScriptResource();
    }
}
