package com.huawei.ad.lib.observer;

/**
 * Receives the messages sent through MySubject, e.g. "remove_ads".
 */
public interface MyObserver {

    void update(String message);
}
