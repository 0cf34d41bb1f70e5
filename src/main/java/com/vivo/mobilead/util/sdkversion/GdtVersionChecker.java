/*
 * Returns true only when SDKStatus reports a version string exactly equal to the fixed string that
 * StringDecoder produces.
 */
package com.vivo.mobilead.util.sdkversion;

import com.qq.e.comm.managers.status.SDKStatus;

import guard.strings.strings.codec.codec.StringDecoder;

public class GdtVersionChecker {
    public static boolean matchesSdkVersion() {
        String version = SDKStatus.getSDKVersion();
        return StringDecoder.decode(new byte[0], 210).equals(version);
    }
}
