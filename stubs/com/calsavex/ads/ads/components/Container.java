// Stand-in for the display.io SDK's ad Container: a plain RelativeLayout holding the ad view,
// with no close button and no open event.
package com.calsavex.ads.ads.components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class Container {
    private final RelativeLayout layout;
    private View containedView;

    public Container(Context context) {
        layout = new RelativeLayout(context);
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    public View getContainedView() {
        return containedView;
    }

    public View getCloseButtonContainedView() {
        return null;
    }

    public void setView(FrameLayout view) {
        layout.removeView(containedView);
        containedView = view;
        layout.addView(view);
    }

    public void setOnOpenListener(OnOpenListener listener) {
    }

    public void render() {
    }

    void show() {
        layout.setVisibility(View.VISIBLE);
    }

    void hide() {
        layout.setVisibility(View.GONE);
    }

    public void removeReferences() {
        layout.removeView(containedView);
        containedView = null;
    }

    public void removeDelayedCallbacks() {
    }

    public int getDpFromPx(int px) {
        return (int) (px / layout.getResources().getDisplayMetrics().density);
    }

    public interface OnOpenListener {
        void onOpen();
    }
}
