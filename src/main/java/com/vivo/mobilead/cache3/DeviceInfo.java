package com.vivo.mobilead.cache3;

import android.content.Context;

/**
 * The ids of the system's device-id provider, as the ad SDK's id lookup reads them: empty where the
 * device has no such provider.
 */
public final class DeviceInfo {
    /** The id type reported when the ids came from the system's id provider. */
    public static final String ID_TYPE_PROVIDER = "provider";

    private static volatile DeviceIdManager manager;

    private DeviceInfo() {
    }

    public static void init(Context context) {
        if (manager == null && context != null) {
            manager = DeviceIdManager.getInstanceIfSupported(context);
        }
    }

    public static String getOaid(Context context) {
        init(context);
        String id = manager == null ? null : manager.fetchOaid();
        return id == null ? "" : id;
    }

    public static String getVaid(Context context) {
        init(context);
        String id = manager == null ? null : manager.fetchVaid();
        return id == null ? "" : id;
    }

    public static String getIdType(Context context) {
        init(context);
        return manager == null ? "" : ID_TYPE_PROVIDER;
    }
}
