/*
 * Answers device questions from Build fields and the telephony service; every method returns a
 * plain value and never throws, falling back to false or an empty string.
 */
package com.vivo.ic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/** Device facts that the ad SDK asks for. */
public class SystemUtils {

    public static boolean isVivoPhone() {
        // A null manufacturer gives false; otherwise the comparison ignores case.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase("vivo");
    }

    public static String getProductName() {
        return Build.PRODUCT == null ? "" : Build.PRODUCT;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure, such as a missing phone-state permission (SecurityException) or a null
            // context, ends in the catch and yields an empty string, as does a null id.
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
