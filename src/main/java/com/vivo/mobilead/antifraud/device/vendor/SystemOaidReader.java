package com.vivo.mobilead.antifraud.device.vendor;

import android.content.Context;

/**
 * A vendor's OAID reader. The vendor's own endpoint was lost with the hidden strings; this one
 * reads through the system's device-id provider.
 */
public class SystemOaidReader extends VendorIdReader {
    private final Context context;

    public SystemOaidReader(Context context) {
        this.context = context;
    }

    @Override
    protected String read() {
        return com.vivo.mobilead.cache3.DeviceInfo.getOaid(context);
    }
}
