package com.vivo.mobilead.antifraud.device.vendor;

import android.content.Context;

import com.vivo.mobilead.antifraud.detection.battery.BundleOaidFetcher;

/**
 * A vendor's OAID reader. The vendor's own endpoint was lost with the hidden strings; this one
 * reads through the provider call that answers with a Bundle.
 */
public class BundleOaidReader extends VendorIdReader {
    private final Context context;

    public BundleOaidReader(Context context) {
        this.context = context;
    }

    @Override
    protected String read() {
        return new BundleOaidFetcher(context).fetchOaid();
    }
}
