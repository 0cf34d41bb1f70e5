package com.vivo.mobilead.antifraud.device.vendor;

import android.content.Context;

import com.vivo.mobilead.antifraud.detection.battery.OaidServiceFetcher;

/**
 * A vendor's OAID reader. The vendor's own endpoint was lost with the hidden strings; this one
 * reads through the bound id service.
 */
public class ServiceOaidReader extends VendorIdReader {
    private final Context context;

    public ServiceOaidReader(Context context) {
        this.context = context;
    }

    @Override
    protected String read() {
        return new OaidServiceFetcher(context).fetchOaid();
    }
}
