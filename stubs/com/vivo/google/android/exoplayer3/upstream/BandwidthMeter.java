/* Stand-in for ExoPlayer 2 (repackaged by the ad SDK under com.vivo.google.android.exoplayer3): only what the ad video cache calls, doing the work plainly. */
package com.vivo.google.android.exoplayer3.upstream;

/** Estimates the network's speed from the transfers it is told of. */
public interface BandwidthMeter {
    long getBitrateEstimate();

    void onTransfer(long bytes, long elapsedMs);
}
