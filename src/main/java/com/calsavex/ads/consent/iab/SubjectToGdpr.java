/*
 * Lists the three IAB subject-to-GDPR values, each carrying the string stored for it, and maps a
 * stored string back to its constant.
 */
package com.calsavex.ads.consent.iab;

public enum SubjectToGdpr {

    CMPGDPRUnknown("-1"),
    CMPGDPRDisabled("0"),
    CMPGDPREnabled("1");

    /**
     * A linear scan over values(): "1" gives CMPGDPREnabled, while an unmatched string such as
     * "2", or null, gives null, so callers must handle null.
     */
    public static SubjectToGdpr getValueForString(String stringValue) {
        SubjectToGdpr[] subjects = SubjectToGdpr.values();

        for (int i = 0; i < subjects.length; i++) {
            SubjectToGdpr subj = subjects[i];

            if (subj.getValue().equals(stringValue))
                return subj;
        }

        return null;
    }

    private final String value;

    SubjectToGdpr(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
