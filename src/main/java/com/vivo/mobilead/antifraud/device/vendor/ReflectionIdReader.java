package com.vivo.mobilead.antifraud.device.vendor;

import android.content.Context;

import com.vivo.mobilead.antifraud.detection.battery.ReflectionDeviceIdSource;

/**
 * A vendor's OAID reader. The vendor's own endpoint was lost with the hidden strings; this one
 * reads through the id class found by reflection.
 */
public class ReflectionIdReader extends VendorIdReader {
    private final Context context;

    public ReflectionIdReader(Context context) {
        this.context = context;
    }

    @Override
    protected String read() {
        return new ReflectionDeviceIdSource(context).getDeviceId();
    }
}
