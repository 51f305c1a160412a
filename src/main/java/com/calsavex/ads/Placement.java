/*
 * Base class for ad placements that keeps the placement id, the server data given to parseData and
 * a list of ad requests opened against it. newAdRequest and newDemoAdRequest append to that list.
 * Lookups search it by id or take the newest entry, and destroyAdRequest and destroy remove
 * entries. isOperative and getName read what parseData stored, so parseData has to run before
 * them.
 */
package com.calsavex.ads;

import com.calsavex.ads.demo.DemoOptions;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.exceptions.ErrorLevel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Placement {

    /**
     * Becomes true only when the parsed data carries a viewsLeft key; until then views count as
     * unlimited.
     */
    private boolean viewsLimited = false;
    private int viewsLeft;
    protected String status;
    protected String id;
    protected JSONObject data;
    private List<AdRequest> adRequests;

    public Placement(String id) {
        this.id = id;
        this.adRequests = new ArrayList<>();
    }

    /**
     * A missing status or a non-integer viewsLeft turns into a DioSdkInternalException. data is
     * assigned before parsing, so it keeps the new object even when parsing fails.
     */
    void parseData(JSONObject data) throws DioSdkInternalException {
        this.data = data;

        try {
            status = this.data.getString("status");
            if(this.data.has("viewsLeft")) {
                viewsLimited = true;
                viewsLeft = this.data.getInt("viewsLeft");
            }
        } catch (JSONException e) {
            throw new DioSdkInternalException("bad placement data", ErrorLevel.ErrorLevelError);
        }
    }

    public AdRequest newAdRequest() {
        AdRequest adRequest = new AdRequest(this.id);
        adRequests.add(adRequest);
        return adRequest;
    }

    public boolean hasPendingAdRequests() {
        return !this.adRequests.isEmpty();
    }

    /**
     * The newest request is the last one appended by newAdRequest or newDemoAdRequest.
     */
    public AdRequest getLastAdRequest() throws DioSdkException {
        if(this.adRequests.isEmpty()) {
            throw new DioSdkException("No ad requests available.");
        }

        return this.adRequests.get(this.adRequests.size() - 1);
    }

    /**
     * Scans in creation order and returns the first request whose id matches; throws if none
     * matches.
     */
    public AdRequest getAdRequestById(String requestId) throws DioSdkException {
        for(AdRequest adRequest : this.adRequests) {
            if(adRequest.getId().equals(requestId)) {
                return adRequest;
            }
        }

        throw new DioSdkException("No ad request for id " + requestId);
    }

    /**
     * Removes only the first request with that id, and an unknown id leaves the list unchanged.
     */
    public void destroyAdRequest(String requestId) {
        int idx = -1;
        for(int i = 0; i < this.adRequests.size(); i++) {
            if(adRequests.get(i).getId().equals(requestId)) {
                idx = i;
                break;
            }
        }

        if(idx != -1) {
            adRequests.remove(idx);
        }
    }

    public JSONObject getDebugData() {
        return data;
    }

    /**
     * Example: status enabled with viewsLeft 0 gives false, while status enabled with no viewsLeft
     * key gives true whatever the count.
     */
    public boolean isOperative() {
        return status.equals("enabled") && (!viewsLimited || viewsLeft > 0);
    }

    public String getId() {
        return id;
    }

    /**
     * Falls back to UNKNOWN when the data has no name string.
     */
    public String getName() {
        try {
            return data.getString("name");
        } catch (JSONException e) {
            return "UNKNOWN";
        }
    }

    public JSONObject getData() {
        return data;
    }

    public void destroy() {
        adRequests.clear();
    }

    AdRequest newDemoAdRequest(DemoOptions options) {
        AdRequest adRequest = new AdRequest(this.id, "DemoRequest", options);
        adRequests.add(adRequest);
        return adRequest;
    }

}
