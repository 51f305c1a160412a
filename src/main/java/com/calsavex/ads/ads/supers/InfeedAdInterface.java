/*
 * Declares width, height and a view getter that may throw AdViewException.
 */
package com.calsavex.ads.ads.supers;

import android.view.View;

import com.calsavex.ads.exceptions.AdViewException;

public interface InfeedAdInterface {
    int getWidth();
    int getHeight();
    View getView()throws AdViewException;
}
