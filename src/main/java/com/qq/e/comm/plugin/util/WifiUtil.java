/*
 * Reads Wi-Fi details through WifiManager: the SSID of the current connection and a list of nearby
 * access points from the latest scan results. Each access point is formatted as its upper-cased
 * BSSID with a separator removed, followed by its signal level. The list is sorted strongest first
 * and cut to a requested count, and the time taken to fetch it is reported as a bucketed value.
 * Both lookups catch exceptions, log them, and return null or the entries gathered so far.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.qq.e.comm.plugin.report.EventDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class WifiUtil {

    // Orders scan results by signal level, strongest first.
    public static class ScanResultComparator implements Comparator {

        private ScanResultComparator() {
        }

        @Override
        public int compare(Object obj, Object obj2) {
            // Reversing the operands gives descending order. For levels -40 and -70, compare
            // returns -70 - (-40) = -30, so -40 sorts first.
            return ((ScanResult) obj2).level - ((ScanResult) obj).level;
        }
    }

    public static String getWifiSsid(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, 46));
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    String ssid = connectionInfo.getSSID();
                    Logger.debugFormat(StringDecoder.decode(new byte[]{}, 215) + ssid, new Object[0]);
                    // On API 17 and later, the SSID is stripped of its first and last characters
                    // only when it both starts and ends with the checked markers. Otherwise it is
                    // returned as reported.
                    if (Build.VERSION.SDK_INT >= 17 && ssid != null && ssid.startsWith(StringDecoder.decode(new byte[]{}, 165)) && ssid.endsWith(StringDecoder.decode(new byte[]{}, 96))) {
                        return ssid.substring(1, ssid.length() - 1);
                    }
                    return ssid;
                }
            }
        } catch (Exception e) {
            Logger.debugFormat(StringDecoder.decode(new byte[]{}, 168) + e.getMessage(), new Object[0]);
        }
        return null;
    }

    public static List<String> getWifiScanList(Context context, int i) {
        // Without the checked permission, nothing is read and null is returned.
        if (!PermissionChecker.isPermissionGranted(context)) {
            return null;
        }
        ArrayList<String> arrayList = null;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            List<ScanResult> scanResults = ((WifiManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 51))).getScanResults();
            // Only the getScanResults call is timed. It returns results of the latest scan rather
            // than waiting for a new one.
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            reportScanDuration((int) currentTimeMillis2);
            if (scanResults == null || scanResults.size() == 0) {
                return null;
            }
            arrayList = new ArrayList<>();
            // Sorts the list returned by WifiManager in place before any entries are taken.
            Collections.sort(scanResults, new ScanResultComparator());
            int i2 = 0;
            for (ScanResult scanResult : scanResults) {
                Logger.debugFormat(scanResult.SSID + StringDecoder.decode(new byte[]{}, 151) + scanResult.BSSID + StringDecoder2.decode(new byte[]{}, 45) + scanResult.level, new Object[0]);
                arrayList.add(scanResult.BSSID.replace(StringDecoder.decode(new byte[]{}, 109), "").toUpperCase() + StringDecoder2.decode(new byte[]{}, 112) + scanResult.level);
                int i3 = i2 + 1;
                // Collection stops once i entries are gathered. With i of zero or less the check
                // never matches, so every result is kept.
                if (i3 == i) {
                    return arrayList;
                }
                i2 = i3;
            }
            return arrayList;
        } catch (Exception e) {
            Logger.debugFormat(StringDecoder2.decode(new byte[]{}, 41) + e.getMessage(), new Object[0]);
            // On a failure partway through, the entries collected so far are returned. The result
            // is null if the failure came before the list was created.
            return arrayList;
        }
    }

    private static void reportScanDuration(int i) {
        if (i > 100) {
            // Buckets of 100 ms up to one second, then whole seconds offset by 10.
            int i2 = (i <= 100 || i > 1000) ? (i / 1000) + 10 : i / 100;
            EventDispatcher.reportValue(9120001, null, i2);
        }
    }
}
