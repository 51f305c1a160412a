/*
 * Defines a medium-rectangle placement whose getMediumRectangle builds a
 * MediumRectangleAdContainer for this placement and request id and returns only its contained
 * view.
 */
package com.calsavex.ads;

import android.content.Context;
import android.view.View;

import com.calsavex.ads.containers.MediumRectangleAdContainer;

public class MediumRectanglePlacement extends Placement {

    public MediumRectanglePlacement(String id) {
        super(id);
    }

    public View getMediumRectangle(Context context, String requestId) {
        return new MediumRectangleAdContainer(context, this, requestId).getContainedView();
    }
}
