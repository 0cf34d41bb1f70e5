/* Stand-in for ExoPlayer 2 (repackaged by the ad SDK under com.vivo.google.android.exoplayer3): only what the ad video cache calls, doing the work plainly. */
package com.vivo.google.android.exoplayer3.upstream.cache;

import java.io.File;

/** Decides which cached files go when the cache grows. */
public interface CacheEvictor {
    void onFileAdded(File dir);
}
