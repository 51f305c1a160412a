// Stand-in for Mintegral SDK (legacy com.mintegral.msdk package) BannerAdListener.
package com.mintegral.msdk.out;

public interface BannerAdListener {
    void onLoadFailed(String msg);

    void onLoadSuccessed();

    void onClick();

    void onLeaveApp();

    void showFullScreen();

    void closeFullScreen();

    void onLogImpression();

    void onCloseBanner();
}
