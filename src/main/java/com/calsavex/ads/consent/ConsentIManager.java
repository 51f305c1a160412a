/*
 * Keeps the user's consent state, GDPR state, consent wording and last-change time both in memory
 * and in the private "com.calsavex" preferences, and mirrors five IAB consent values from the
 * default preferences into a JSON object. The constructor first takes a snapshot of the IAB
 * values, then registers a listener that refreshes each value when its key changes, and then loads
 * the stored consent fields. set, setGDPR and resetState update memory and preferences together
 * and raise a changed flag. getAndFlush reports the current state and, once per change, the
 * wording and timestamp, and then clears that flag.
 */
package com.calsavex.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.calsavex.ads.consent.iab.CMPStorage;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the user's consent and GDPR state, persisted in the "com.calsavex" preferences, plus a live
 * copy of the IAB consent keys read from the default preferences.
 */
public class ConsentIManager {
    private SharedPreferences defaultPrefs;
    private ConsentState state;

    private ConsentState gdpr;
    /**
     * Set to true by set and resetState and cleared by getAndFlush; it is persisted as
     * "consentChanged", so a change that has not been reported yet survives a restart.
     */
    private boolean changed;
    private long lastChangeTs;
    private String wording;
    private SharedPreferences prefs;
    // SharedPreferences holds its listeners weakly, so this field keeps the IAB listener alive.
    private SharedPreferences.OnSharedPreferenceChangeListener iabListener;


    /**
     * The IAB snapshot is taken before the listener is registered, so the JSON is filled even if
     * no key ever changes; the consent fields are loaded from their own preferences file
     * afterwards.
     */
    public ConsentIManager(Context context) {
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        putIabProps(context);

        registerIabListener(defaultPrefs, context);

        prefs = context.getSharedPreferences("com.calsavex", Context.MODE_PRIVATE);

        // A stored name that is not a ConsentState constant falls back to UNKNOWN through
        // parseState instead of throwing.
        state = parseState(prefs.getString("consentState", ConsentState.UNKNOWN.name()));
        gdpr = parseState(prefs.getString("gdpr", ConsentState.UNKNOWN.name()));
        wording = prefs.getString("consentWordingChanged", "");
        lastChangeTs = prefs.getLong("consentLastChangeTs", 0);
        changed = prefs.getBoolean("consentChanged", false);
    }

    public JSONObject getIabConsentProps() {
        return iabConsentProps;
    }

    /**
     * An instance field initializer runs before the constructor body even though it is written
     * after the constructor, so putIabProps can fill this object. The listener updates this same
     * object, so a caller holding the returned reference sees later IAB changes.
     */
    private JSONObject iabConsentProps = new JSONObject();

    public ConsentState getState() {
        return state;
    }

    public ConsentState getGdpr() {
        return gdpr;
    }

    /**
     * Forces both states back to UNKNOWN and marks the reset as a change stamped with the current
     * time, so the next getAndFlush reports it with empty wording.
     */
    public void resetState() {
        state = ConsentState.UNKNOWN;
        gdpr = ConsentState.UNKNOWN;

        changed = true;
        wording = "";
        lastChangeTs = new Date().getTime();

        prefs.edit().putBoolean("consentChanged",true)
                .putString("consentState", state.name())
                .putString("gdpr", gdpr.name())
                .putString("consentWordingChanged", wording)
                .putLong("consentLastChangeTs", lastChangeTs)
                .apply();
    }

    /**
     * Always includes state, changed and gdpr; wording and lastChangedTs are added only while
     * changed is true. For example, after one set call the first getAndFlush includes the wording
     * and the timestamp, and a second call returns just the three base fields with changed=false.
     */
    public JSONObject getAndFlush() {
        JSONObject consentJson = new JSONObject();

        try {
            consentJson.put("state", state);
            consentJson.put("changed", changed);
            consentJson.put("gdpr", gdpr);

            if (changed) {
                consentJson.put("wording", wording);
                consentJson.put("lastChangedTs", lastChangeTs);

                // apply writes in the background, but the in-memory flag is cleared on the next
                // line, so this instance stops reporting the change at once.
                prefs.edit().putBoolean("consentChanged",false).apply();

                changed = false;
            }
        } catch (JSONException e) {
            // On a JSON failure the caller gets null, and the changed flag stays as it was.
            return null;
        }

        return consentJson;
    }

    /**
     * Uses valueOf on the enum's exact constant names; any other string yields UNKNOWN.
     */
    private ConsentState parseState(String stateStr) {
        ConsentState state;
        try {
            state = ConsentState.valueOf(stateStr);
        } catch (IllegalArgumentException e) {
            state = ConsentState.UNKNOWN;
        }
        return state;
    }

    /**
     * The five values are put in order. If one put throws, the error is logged and the values put
     * before it stay in the object.
     */
    private void putIabProps(Context context) {
        try {
            iabConsentProps.put("IABConsent_CMPPresent", CMPStorage.getCmpPresentValue(context));
            iabConsentProps.put("IABConsent_SubjectToGDPR", CMPStorage.getSubjectToGdpr(context).getValue());
            iabConsentProps.put("IABConsent_ConsentString", CMPStorage.getConsentString(context));
            iabConsentProps.put("IABConsent_ParsedPurposeConsents", CMPStorage.getPurposesString(context));
            iabConsentProps.put("IABConsent_ParsedVendorConsents", CMPStorage.getVendorsString(context));

        } catch (JSONException e) {
            Log.e("com.calsavex.ads.consent", e.getLocalizedMessage());
        }
    }

    private void registerIabListener(final SharedPreferences defaultPrefs, final Context context) {
        defaultPrefs.registerOnSharedPreferenceChangeListener(iabListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // Refreshes a value only for changes on the default preferences the listener was
                // registered with.
                if (sharedPreferences.equals(defaultPrefs)) {
                    try {
                    // Only the five IAB keys are re-read; changes to any other key in the default
                    // preferences are ignored.
                    switch (key) {
                        case "IABConsent_CMPPresent":
                            iabConsentProps.put("IABConsent_CMPPresent", CMPStorage.getCmpPresentValue(context));
                            break;
                        case "IABConsent_SubjectToGDPR":
                            iabConsentProps.put("IABConsent_SubjectToGDPR", CMPStorage.getSubjectToGdpr(context).getValue());
                            break;
                        case "IABConsent_ConsentString":
                            iabConsentProps.put("IABConsent_ConsentString", CMPStorage.getConsentString(context));
                            break;
                        case "IABConsent_ParsedPurposeConsents":
                            iabConsentProps.put("IABConsent_ParsedPurposeConsents", CMPStorage.getPurposesString(context));
                            break;
                        case "IABConsent_ParsedVendorConsents":
                            iabConsentProps.put("IABConsent_ParsedVendorConsents", CMPStorage.getVendorsString(context));
                            break;
                    }

                    } catch (JSONException e) {
                        Log.e("com.calsavex.ads.consent", e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    /**
     * A change is detected by comparing state, wording and gdpr only; a call with the same three
     * values and a different ts writes nothing and keeps the old timestamp. When something
     * differs, all fields and the raised flag are written in one editor.
     */
    public void set(ConsentState state, ConsentState gdpr, String wording, long ts) {
        boolean nothingChanged = this.state == state && this.wording.equals(wording) && this.gdpr == gdpr;

        if (!nothingChanged) {
            this.changed = true;
            this.state = state;
            this.gdpr = gdpr;

            this.wording = wording;
            this.lastChangeTs = ts;

            prefs.edit().putBoolean("consentChanged", changed)
                    .putString("consentState", state.name())
                    .putString("gdpr", gdpr.name())
                    .putString("consentWordingChanged", wording)
                    .putLong("consentLastChangeTs", ts)
                    .apply();
        }
    }


    /**
     * Keeps the current consent state, clears the wording and stamps the current time. If gdpr
     * already matches and the wording is already empty, set finds nothing changed and writes
     * nothing.
     */
    public void setGDPR(boolean gdpr) {
        ConsentState gdprState = gdpr ? ConsentState.YES: ConsentState.NO;
        set(state, gdprState, "", new Date().getTime());
    }
}
