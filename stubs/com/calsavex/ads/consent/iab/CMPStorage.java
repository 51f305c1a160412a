// Stand-in for the display.io SDK's CMPStorage: reads the IAB consent keys that a consent tool
// writes to the default shared preferences.
package com.calsavex.ads.consent.iab;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CMPStorage {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getCmpPresentValue(Context context) {
        return prefs(context).getBoolean("IABConsent_CMPPresent", false);
    }

    public static SubjectToGdpr getSubjectToGdpr(Context context) {
        SubjectToGdpr subject = SubjectToGdpr.getValueForString(prefs(context).getString("IABConsent_SubjectToGDPR", null));
        return subject != null ? subject : SubjectToGdpr.CMPGDPRUnknown;
    }

    public static String getConsentString(Context context) {
        return prefs(context).getString("IABConsent_ConsentString", "");
    }

    public static String getPurposesString(Context context) {
        return prefs(context).getString("IABConsent_ParsedPurposeConsents", "");
    }

    public static String getVendorsString(Context context) {
        return prefs(context).getString("IABConsent_ParsedVendorConsents", "");
    }
}
