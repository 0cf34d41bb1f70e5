/*
 * Stand-in for the Pangle SDK's ad manager (com.bytedance.sdk.openadsdk.TTAdManager).
 * It makes a bidding token that names the slot; no Pangle server is asked.
 */
package com.bytedance.sdk.openadsdk;

import java.util.concurrent.atomic.AtomicLong;

public class TTAdManager {
    private static final String SDK_VERSION = "0.0.0-standin";
    private final AtomicLong sequence = new AtomicLong();

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    public String getBiddingToken(AdSlot adSlot, boolean isBidding, int adType) {
        return "tt-" + adSlot.getCodeId() + "-" + adType + "-" + sequence.incrementAndGet();
    }
}
