/*
 * requestLocation scans the last fixes of the enabled providers and keeps the newest in a volatile
 * field; toCoordinateString formats that field. No new fix is requested, so until requestLocation
 * has found a cached one the string is empty.
 */
package com.vivo.mobilead.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/** The device's last known position, read only when the app holds a location permission. */
public class LocationHelper {
    private static volatile LocationHelper instance;
    private volatile Location location;

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("MissingPermission")
    public void requestLocation(Context context) {
        if (context == null) {
            return;
        }
        // Either coarse or fine permission is enough; with neither the method returns without
        // reading anything.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return;
            }
            // Only enabled providers are asked.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                // A fix replaces the stored one only when strictly newer, across calls too: a GPS
                // fix at time 100 and a network fix at 200 leave the network fix.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (Exception e) {
            LogUtil.logError("LocationHelper", String.valueOf(e.getMessage()));
        }
    }

    /** "longitude,latitude" of the last position found, or "". */
    public String toCoordinateString() {
        // The volatile field is read once, so longitude and latitude come from the same fix.
        Location current = location;
        if (current == null) {
            return "";
        }
        return current.getLongitude() + "," + current.getLatitude();
    }
}
