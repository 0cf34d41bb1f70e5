/*
 * Stand-in for the Kuaishou SDK's load manager (com.kwad.sdk.api.KsLoadManager).
 * It makes a bid-request token that names the scene's position; no Kuaishou server is asked.
 */
package com.kwad.sdk.api;

import java.util.concurrent.atomic.AtomicLong;

public class KsLoadManager {
    private final AtomicLong sequence = new AtomicLong();

    public String getBidRequestTokenV2(KsScene scene) {
        return "ks-" + scene.getPosId() + "-" + sequence.incrementAndGet();
    }
}
