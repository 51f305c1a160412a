/*
 * Subclasses must handle device ID retrieval; handling the geo permission result is optional.
 */
package com.calsavex.ads.device;

public abstract class DeviceEventsListener {

    public abstract void onDeviceIdRetrieved();
    public void onGeoPermissionRequestResult (){}

}
