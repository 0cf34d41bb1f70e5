/*
 * Lets a fetchOaid reader plug into VendorIdReader; the timed read calls fetchOaid on its worker.
 */
package com.vivo.mobilead.antifraud.detection.battery;

import com.vivo.mobilead.antifraud.device.vendor.VendorIdReader;

/** A vendor OAID reader. */
public abstract class OaidFetcher extends VendorIdReader {
    public abstract String fetchOaid();

    @Override
    protected final String read() {
        return fetchOaid();
    }
}
