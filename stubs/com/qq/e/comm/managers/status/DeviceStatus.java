/*
 * Stand-in for the GDT ad SDK's public jar (outside code): the device facts the SDK keeps.
 */
package com.qq.e.comm.managers.status;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceStatus {
    private final Context context;

    public DeviceStatus(Context context) {
        this.context = context;
    }

    public String getScreenOrientation() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "l" : "p";
    }

    public boolean hasReadPhoneStatePermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public NetworkType getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.UNKNOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        switch (info.getSubtype()) {
            case 13: // LTE
                return NetworkType.NET_4G;
            case 20: // NR
                return NetworkType.NET_5G;
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return NetworkType.NET_2G;
            default:
                return NetworkType.NET_3G;
        }
    }
}
