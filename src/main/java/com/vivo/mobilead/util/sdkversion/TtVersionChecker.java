/*
 * Returns true only when the TTAdSdk ad manager reports a version string exactly equal to the
 * fixed string that StringDecoder2 produces.
 */
package com.vivo.mobilead.util.sdkversion;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import guard.strings.strings.codec.codec.StringDecoder2;

public class TtVersionChecker {
    public static boolean matchesSdkVersion() {
        String version = TTAdSdk.getAdManager().getSDKVersion();
        return StringDecoder2.decode(new byte[0], 29).equals(version);
    }
}
