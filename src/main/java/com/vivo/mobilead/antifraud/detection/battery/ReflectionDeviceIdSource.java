/*
 * Gets a device identifier by reflection: it loads a class named by a decoded string, creates an
 * instance with the no-argument constructor, and calls a decoded method that takes a Context. Any
 * exception during lookup, construction, invocation or the cast gives an empty string.
 */
package com.vivo.mobilead.antifraud.detection.battery;

import android.content.Context;

import guard.strings.strings.codec.codec.StringDecoder2;

public final class ReflectionDeviceIdSource extends DeviceIdSource {
    private Context context;

    public ReflectionDeviceIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        try {
            Class<?> cls = Class.forName(StringDecoder2.decode(new byte[]{}, 4));
            Object newInstance = cls.newInstance();
            return (String) cls.getMethod(StringDecoder2.decode(new byte[]{}, 81), new Class[]{Context.class}).invoke(newInstance, new Object[]{this.context});
        } catch (Exception ignored) {
            return "";
        }
    }
}
