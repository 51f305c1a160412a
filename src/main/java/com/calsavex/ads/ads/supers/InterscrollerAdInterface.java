/*
 * Declares what an interscroller ad unit must provide so other code can show it: its view, a
 * sticky flag, a hold period, a reveal mode, and rendering with a Context. Implementations also
 * report whether they have rendered and expose a viewability measurer.
 */
package com.calsavex.ads.ads.supers;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsavex.ads.ads.components.ViewabilityMeasurer;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkInternalException;

public interface InterscrollerAdInterface {
    public View getView() throws AdViewException;
    public boolean isSticky();
    public void setSticky(boolean value);
    public int getHoldPeriod();
    public boolean isReveal();
    public void render(Context context) throws DioSdkInternalException;
    public boolean hasBeenRendered();
    public ViewabilityMeasurer getViewablityMeasurer();

    /**
     * Accessors for the chrome drawn around the ad: header and footer layouts, a
     * scroll-to-continue label and a progress bar.
     */
    public RelativeLayout getHeaderLayout();
    public RelativeLayout getFooterLayout();
    public TextView getScrollToContinue();
    public ProgressBar addProgressBar();
}
