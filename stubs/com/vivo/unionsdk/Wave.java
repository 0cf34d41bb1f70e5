/*
 * Stand-in for the SDK maker's native signing library ("Wave"), whose algorithm only the maker's servers check.
 * It signs with a plain 64-bit FNV-1a hash of the UTF-8 text: deterministic, so requests and cookies carry a
 * stable signature offline.
 */
package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;

public final class Wave {

    private static boolean initialised;

    private Wave() {
    }

    public static void init() {
        initialised = true;
    }

    public static boolean isInitialised() {
        return initialised;
    }

    public static long waveStringNet(String text) {
        long hash = 0xcbf29ce484222325L;
        if (text == null) {
            return hash;
        }
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            hash ^= (b & 0xff);
            hash *= 0x100000001b3L;
        }
        return hash;
    }
}
