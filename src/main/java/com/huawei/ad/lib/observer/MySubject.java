/*
 * A process-wide subject, created on first use, that broadcasts string messages to its observers
 * in the order they were attached.
 */
package com.huawei.ad.lib.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide subject: every attached observer hears each message passed to notifyChange.
 */
public class MySubject {

    private static MySubject INSTANCE;

    private final List<MyObserver> mObservers = new ArrayList<>();

    public static MySubject getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MySubject();
        }
        return INSTANCE;
    }

    public void attach(MyObserver observer) {
        mObservers.add(observer);
    }

    public void notifyChange(String message) {
        // Observers run synchronously on the caller's thread, and one attached twice hears each
        // message twice.
        for (MyObserver observer : mObservers) {
            observer.update(message);
        }
    }
}
