package com.vivo.mobilead.device;

import android.content.Context;

import com.vivo.mobilead.identifier.reflect.ReflectIdProvider;

/** Reads the OAID with the first provider the device supports, or tells the caller none does. */
public final class IdentifierRegistry {

    private IdentifierRegistry() {
    }

    public static void requestIdentifier(Context context, IdentifierCallback callback) {
        if (callback == null) {
            return;
        }
        IdentifierProvider provider = context == null ? null : new ReflectIdProvider(context);
        if (provider != null && provider.isSupported()) {
            provider.requestIdentifier(callback);
        } else {
            callback.onFailure(new IdentifierException("no identifier provider on this device"));
        }
    }
}
