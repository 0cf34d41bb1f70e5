/*
 * Maps the device's active connection to a small integer code and answers connected-or-not checks.
 * getNetworkType queries system services obtained through decoded service names, cast to
 * ConnectivityManager and TelephonyManager. isConnected and isNotConnected instead read the type
 * held by NetworkStatusManager and compare it with 0, the code for no connection.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class NetworkUtil {

    /**
     * @param mContext
     * @return 100: WIFI 101: ETHERNET 102: BLUETOOTH 2:2G 3:3G 4:4G 1:NET 0:OFF
     */
    public static int getNetworkType(Context mContext) {

        try {
            ConnectivityManager connectivity = (ConnectivityManager) mContext
                    .getSystemService(StringDecoder.decode(new byte[]{}, 111));
            // With no ConnectivityManager available the device is reported as offline (0).
            if (connectivity == null) {
                return 0;
            }

            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();

            // A missing or unconnected active network also gives 0; only connected networks are
            // classified.
            if (null != networkInfo && networkInfo.isConnected()) {
                // Transport checks run in the order Wi-Fi, Ethernet, Bluetooth, mobile; any other
                // connected type gives the generic 1.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return 100;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    return 101;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
                    return 102;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                    TelephonyManager telephonyManager = (TelephonyManager) mContext
                            .getSystemService(StringDecoder2.decode(new byte[]{}, 247));

                    switch (telephonyManager.getNetworkType()) {
                        // EHRPD and HSPA+ are grouped with the 3G codes, while LTE alone gives 4.
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return 3;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return 4;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return 2;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            return 3;
                        default:
                            // Unlisted mobile subtypes fall back to the subtype name: a
                            // case-insensitive match with any of three decoded names gives 3,
                            // anything else 1.
                            String subName = networkInfo.getSubtypeName();
                            if (subName.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 210))
                                    || subName.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 23))
                                    || subName.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 18))) {
                                return 3;
                            } else
                                return 1;
                    }
                } else {
                    return 1;
                }
            } else {
                return 0;
            }

        } catch (Exception e) {
            // Concatenating with an empty string keeps the log message non-null when the exception
            // has no message.
            String msg = "" + e.getMessage();
            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 97), msg);
        }
        // Reached only after an exception, so failures report the generic connected code 1 rather
        // than offline.
        return 1;
    }

    public static boolean isNotConnected(Context mContext) {
        // Uses NetworkStatusManager's network type rather than getNetworkType above; 0 means
        // offline here as well.
        return NetworkStatusManager.getInstance().getNetworkType() == 0;
    }

    public static boolean isConnected(Context mContext) {
        return NetworkStatusManager.getInstance().getNetworkType() != 0;
    }


}
