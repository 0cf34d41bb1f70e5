/*
 * Lets a getDeviceId reader plug into VendorIdReader; the timed read calls getDeviceId on its
 * worker thread.
 */
package com.vivo.mobilead.antifraud.detection.battery;

import com.vivo.mobilead.antifraud.device.vendor.VendorIdReader;

/** A vendor device-id reader. */
public abstract class DeviceIdSource extends VendorIdReader {
    public abstract String getDeviceId();

    @Override
    protected final String read() {
        return getDeviceId();
    }
}
