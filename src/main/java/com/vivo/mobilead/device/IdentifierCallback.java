package com.vivo.mobilead.device;

/** Told the device's advertising id (OAID), or why it could not be read. */
public interface IdentifierCallback {
    void onSuccess(String id);

    void onFailure(Exception e);
}
