// Stand-in for the display.io SDK's CustomWebView: a plain WebView that loads the markup; its
// listeners are never called and no MRAID bridge is added.
package com.calsavex.ads.ads.components;

import android.content.Context;
import android.webkit.WebView;

public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    public void setExternalUrlClickListener(ExternalUrlClickListener listener) {
    }

    public void addPageStartedListener(PageStartedListener listener) {
    }

    public void addPageFinishedListener(PageFinishedListener listener) {
    }

    public void enableMraid(MraidAdController.MraidAd ad) {
    }

    public void loadMarkup(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public interface ExternalUrlClickListener {
        void onExternalUrlClick(String url);
    }

    public interface PageStartedListener {
        void onPageStarted();
    }

    public interface PageFinishedListener {
        void onPageFinished();
    }
}
