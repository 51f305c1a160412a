/*
 * Collects targeting details into a JSON object that callers read through getData, while a
 * details-required flag and a child-compliance state are also kept as plain fields. Each setter
 * writes a single key, so calling it again overwrites that key. Any JSONException is printed and
 * otherwise ignored.
 */
package com.calsavex.ads;

import com.calsavex.ads.consent.CompliantState;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitProperties {
    public static final String MALE = "M";
    public static final String FEMALE = "F";
    public static final String TAG = "InitProperties";

    private boolean detailsRequired = false;
    /**
     * Starts as UNKNOWN until setChildCompliant is called, and is never written into the JSON
     * data.
     */
    private CompliantState childCompliantState = CompliantState.UNKNOWN;
    private JSONObject data = new JSONObject();

    /**
     * Stores the flag twice: as a field for isDetailsRequired and under the adAttributes key for
     * the JSON payload.
     */
    public void setDetailsRequired(boolean detailsRequired) {
        this.detailsRequired = detailsRequired;
        try {
            this.data.put("adAttributes", detailsRequired);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setYearOfBirth(int year) {
        try {
            this.data.put("yob", year);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setGender(String gender) {
        // A null gender returns early, so any earlier gender stays in the data.
        if (gender == null) return;
        try {
            this.data.put("gender", gender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setKeywords(List<String> keywords) {
        if(keywords == null) return;
        try {
            this.data.put("keywords", new JSONArray(keywords));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early on null because Arrays.asList throws on a null array; otherwise it delegates
     * to the list overload, which wraps the items in a JSONArray.
     */
    public void setKeywords(String[] keywords) {
        if(keywords == null) return;
        setKeywords(Arrays.asList(keywords));
    }

    public boolean isDetailsRequired() {
        return this.detailsRequired;
    }

    /**
     * Returns the same object the setters write to, so values set after this call still appear in
     * it.
     */
    public JSONObject getData() {
        return this.data;
    }

    public void setChildCompliant(CompliantState childCompliantState) {
        this.childCompliantState = childCompliantState;
    }

    public CompliantState getChildCompliantState() {
        return childCompliantState;
    }
}
