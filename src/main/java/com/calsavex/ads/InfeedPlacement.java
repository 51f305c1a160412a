/*
 * Configures an in-feed ad placement with two display flags, full width and frameless, which stay
 * false until set, and builds an InfeedAdContainer bound to this placement and a caller-supplied
 * request id.
 */
package com.calsavex.ads;

import android.content.Context;

import com.calsavex.ads.containers.InfeedAdContainer;

public class InfeedPlacement extends Placement {

    private boolean fullWidth = false;
    private boolean frameless = false;


    public InfeedPlacement(String id) {
        super(id);
    }
    /**
     * Each call makes a new container, so one placement can back several requests.
     */
    public InfeedAdContainer getInfeedContainer(Context context, String requestId) {
        return new InfeedAdContainer(context, this, requestId);
    }
    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }
    public boolean isFullWidth() {
        return  this.fullWidth;
    }

    public boolean isFrameless() {
        return frameless;
    }

    public void setFrameless(boolean frameless) {
        this.frameless = frameless;
    }
}
