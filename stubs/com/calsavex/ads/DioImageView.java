// Stand-in for the display.io SDK's DioImageView: a plain ImageView.
package com.calsavex.ads;

import android.content.Context;
import android.widget.ImageView;

public class DioImageView extends ImageView {

    public DioImageView(Context context) {
        super(context);
    }

    /**
     * Plain stand-in: the frame stays square.
     */
    public void setRoundFrame() {
    }
}
