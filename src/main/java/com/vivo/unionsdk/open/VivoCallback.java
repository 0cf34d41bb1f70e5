/*
 * Generic result carrying a key, a call type and a result string.
 */
package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String key, String callType, String result);
}
