package com.vivo.mobilead.device;

/** One way of reading the OAID, which works on some devices only. */
public interface IdentifierProvider {
    boolean isSupported();

    void requestIdentifier(IdentifierCallback callback);
}
