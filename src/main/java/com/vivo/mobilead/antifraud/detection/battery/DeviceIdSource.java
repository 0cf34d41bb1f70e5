package com.vivo.mobilead.antifraud.detection.battery;

import com.vivo.mobilead.antifraud.device.vendor.BatteryReader;

/** A vendor device-id reader. */
public abstract class DeviceIdSource extends BatteryReader {
    public abstract String getDeviceId();

    @Override
    protected final String read() {
        return getDeviceId();
    }
}
