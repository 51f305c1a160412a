/*
 * Callbacks that report whether an initialization succeeded or failed.
 */
package com.huawei.ad.lib.listener;

public interface InitListener {
     void onSuccess() ;
     void onError() ;
}
