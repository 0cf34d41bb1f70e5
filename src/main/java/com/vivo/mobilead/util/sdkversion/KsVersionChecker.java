/*
 * Returns true only when KsAdSDK reports a version string exactly equal to the fixed string that
 * StringDecoder produces.
 */
package com.vivo.mobilead.util.sdkversion;

import com.kwad.sdk.api.KsAdSDK;

import guard.strings.strings.codec.codec.StringDecoder;

public class KsVersionChecker {
    public static boolean matchesSdkVersion() {
        String version = KsAdSDK.getSDKVersion();
        return StringDecoder.decode(new byte[0], 150).equals(version);
    }
}
