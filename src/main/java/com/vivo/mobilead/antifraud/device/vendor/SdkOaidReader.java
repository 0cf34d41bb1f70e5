package com.vivo.mobilead.antifraud.device.vendor;

import android.content.Context;

/**
 * A vendor's OAID reader. The vendor's own endpoint was lost with the hidden strings; this one
 * reads through the ad SDK's OAID lookup.
 */
public class SdkOaidReader extends VendorIdReader {
    private final Context context;

    public SdkOaidReader(Context context) {
        this.context = context;
    }

    @Override
    protected String read() {
        if (context != null) {
            com.vivo.mobilead.identifier.msa.IdentifierManager.getInstance().init(context);
        }
        return com.vivo.mobilead.identifier.msa.IdentifierManager.getInstance().getOaid();
    }
}
