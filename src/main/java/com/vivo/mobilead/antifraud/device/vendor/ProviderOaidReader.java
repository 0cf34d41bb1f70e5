package com.vivo.mobilead.antifraud.device.vendor;

import android.content.Context;

import com.vivo.mobilead.antifraud.detection.battery.ProviderOaidFetcher;

/**
 * A vendor's OAID reader. The vendor's own endpoint was lost with the hidden strings; this one
 * reads through the provider query.
 */
public class ProviderOaidReader extends VendorIdReader {
    private final Context context;

    public ProviderOaidReader(Context context) {
        this.context = context;
    }

    @Override
    protected String read() {
        return new ProviderOaidFetcher(context).fetchOaid();
    }
}
