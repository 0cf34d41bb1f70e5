/*
 * Supplies a device identifier and a secure-settings integer, but only after a reflective check on
 * a decoded class and method confirms an expected value. The check result and the identifier are
 * each computed once and cached in static fields, so later calls return the first answer. The
 * identifier is read by reflectively calling a static method that takes one String key, with a
 * fallback default on any error.
 */
package com.qq.e.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.lang.reflect.Method;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class DeviceIdHelper {
    /**
     * Null means not yet computed, while an empty string means the support check failed.
     */
    private static String cachedDeviceId;
    private static Boolean reflectionSupported;

    public static String getDeviceId() {
        if (cachedDeviceId == null) {
            if (!isSupported()) {
                cachedDeviceId = "";
            } else {
                cachedDeviceId = invokeStaticString(StringDecoder2.decode(new byte[] {}, 231),
                        StringDecoder.decode(new byte[] {}, 98));
            }
        }
        return cachedDeviceId;
    }

    private static String invokeStaticString(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        String value = defaultValue;
        try {
            Class<?> clz = Class.forName(StringDecoder2.decode(new byte[] {}, 25));
            Method method = clz.getDeclaredMethod(StringDecoder.decode(new byte[] {}, 145), String.class);
            // Passing clz as the receiver works because invoke ignores the receiver for a static
            // method.
            value = (String) method.invoke(clz, key);
            Logger.log(StringDecoder.decode(new byte[] {}, 221) + value, new Object[0]);
        } catch (Throwable t) {
            Logger.log(StringDecoder.decode(new byte[] {}, 117) + t.getMessage());
        }
        return value;
    }

    public static int getSecureInt() {
        if (!isSupported()) {
            // -1 stands both for an unsupported environment and for a setting that is absent.
            return -1;
        }
        return Settings.Secure.getInt(GDTADManager.getInstance().getAppContext().getContentResolver(),
                StringDecoder2.decode(new byte[] {}, 222), -1);
    }

    public static boolean isSupported() {
        if (reflectionSupported == null) {
            try {
                Class<?> clazz = Class.forName(StringDecoder.decode(new byte[] {}, 182));
                Method method = clazz.getMethod(StringDecoder2.decode(new byte[] {}, 134));
                method.setAccessible(true);
                reflectionSupported = StringDecoder2.decode(new byte[] {}, 99).equals(method.invoke(clazz));
            } catch (Exception e) {
                // Any exception, including a missing class or method, caches false for the rest of
                // the class's lifetime.
                reflectionSupported = false;
            }
        }
        return reflectionSupported;
    }

}
