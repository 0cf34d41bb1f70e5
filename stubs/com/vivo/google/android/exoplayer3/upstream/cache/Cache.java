/* Stand-in for ExoPlayer 2 (repackaged by the ad SDK under com.vivo.google.android.exoplayer3): only what the ad video cache calls, doing the work plainly. */
package com.vivo.google.android.exoplayer3.upstream.cache;

import java.io.File;

/** Whole cached resources, one file per key. */
public interface Cache {
    /** The complete cached file for key, or null. */
    File getCachedFile(String key);

    /** A new file to write key's bytes to; commit it when complete. */
    File startFile(String key);

    void commitFile(String key, File file);

    long getCacheSpace();
}
