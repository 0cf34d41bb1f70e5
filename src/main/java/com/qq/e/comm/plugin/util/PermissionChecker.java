package com.qq.e.comm.plugin.util;

import android.content.Context;

import guard.strings.strings.codec.codec.StringDecoder;

/**
 * Reports whether the caller or this process holds one decoded permission, comparing with
 * PERMISSION_GRANTED (0).
 */
public class PermissionChecker {
    public static boolean isPermissionGranted(Context context) {
        return context.checkCallingOrSelfPermission(StringDecoder.decode(new byte[0], 141)) == 0;
    }
}
