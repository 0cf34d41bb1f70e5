/*
 * Caches a pair read from DeviceIdType.IMEI and DeviceIdType.AAID using the app context. getIdPair
 * reads it lazily on first use, and update re-reads it whenever called.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;

/** The device identity the plug-in reports: (device id, android id), refreshed on demand. */
public final class IdentityHelper {
    /**
     * volatile lets a pair written by update on one thread be seen by others; two threads that
     * both see null may both read, and the last write wins.
     */
    private static volatile Pair<String, String> idPair;

    private IdentityHelper() {
    }

    public static void update() {
        Context context = GDTADManager.getInstance().getAppContext();
        // Without an app context the previous pair is kept, so getIdPair can return null.
        if (context != null) {
            idPair = new Pair<>(DeviceIdType.IMEI.read(context), DeviceIdType.AAID.read(context));
        }
    }

    public static Pair<String, String> getIdPair() {
        if (idPair == null) {
            update();
        }
        return idPair;
    }
}
