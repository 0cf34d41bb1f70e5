/*
 * Reports the device's connection kind as a small integer by asking Android's ConnectivityManager
 * for the active network, using the Context held by AdSdkManager. One lazily created instance is
 * shared, but getNetworkType reads the system state again on every call and caches nothing.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.mobilead.manager.AdSdkManager;

/** The device's current connection: 0 none, 1 Wi-Fi, 2 mobile, 3 other. */
public class NetworkStatusManager {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile NetworkStatusManager instance;

    public static NetworkStatusManager getInstance() {
        if (instance == null) {
            synchronized (NetworkStatusManager.class) {
                if (instance == null) {
                    instance = new NetworkStatusManager();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public int getNetworkType() {
        Context context = AdSdkManager.getInstance().getContext();
        // Before the SDK holds a Context, the answer is 0 (no connection) rather than an error.
        if (context == null) {
            return 0;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return 2;
            }
            return 3;
        } catch (Exception e) {
            // Any failure of the service lookup is logged and read as no connection;
            // String.valueOf turns a null message into the text "null".
            LogUtil.logError("NetworkStatusManager", String.valueOf(e.getMessage()));
            return 0;
        }
    }
}
