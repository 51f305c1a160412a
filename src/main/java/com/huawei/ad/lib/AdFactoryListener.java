package com.huawei.ad.lib;

/**
 * Only onLoaded and onError must be implemented; the other callbacks do nothing unless overridden.
 */
abstract public class AdFactoryListener {

    // triggerd when ad is loaded
    public abstract void onLoaded();

    // triggerd when there is an error in ad provider sdk
    public abstract void onError();

    // triggerd when ad is displayed
    public void onDisplay() {

    }

    // triggerd when ad is closed
    public void onClosed() {

    }

    // triggerd when ad is shown and displayed without load step
    public void onDisplayWithoutLoading() {

    }

    // triggerd when ad is shown and impression found
    public void onImpression() {

    }

    // triggerd when ad is failed to be shown
    public void onDisplayFaild() {

    }
}
