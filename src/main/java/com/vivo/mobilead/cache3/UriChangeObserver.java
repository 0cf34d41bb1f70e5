/*
 * Content observer that, on any change notification, asks its DeviceIdManager to send a request
 * for the slot and key it was built with, and logs an error when no manager was given.
 */
package com.vivo.mobilead.cache3;

import android.database.ContentObserver;
import android.os.Handler;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class UriChangeObserver extends ContentObserver {
    private DeviceIdManager idManager;
    private int slot;
    private String key;

    public UriChangeObserver(DeviceIdManager idManager, int slot, String key) {
        // With a null Handler, onChange is not posted to a looper and runs on whatever thread the
        // framework delivers the notification on.
        super((Handler) null);
        this.idManager = idManager;
        this.slot = slot;
        this.key = key;
    }

    @Override // android.database.ContentObserver
    public void onChange(boolean selfChange) {
        DeviceIdManager idManager = this.idManager;
        if (idManager != null) {
            idManager.sendRequest(this.slot, this.key);
        } else {
            Logger.error(StringDecoder2.decode(new byte[0], 185), StringDecoder.decode(new byte[0], 252));
        }
    }

}
