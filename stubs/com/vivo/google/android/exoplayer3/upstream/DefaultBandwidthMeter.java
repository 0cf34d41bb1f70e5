/* Stand-in for ExoPlayer 2 (repackaged by the ad SDK under com.vivo.google.android.exoplayer3): only what the ad video cache calls, doing the work plainly. */
package com.vivo.google.android.exoplayer3.upstream;

/** Bitrate estimate over all transfers so far. */
public class DefaultBandwidthMeter implements BandwidthMeter {
    private long totalBytes;
    private long totalMs;

    @Override
    public synchronized long getBitrateEstimate() {
        return totalMs <= 0 ? -1 : totalBytes * 8000 / totalMs;
    }

    @Override
    public synchronized void onTransfer(long bytes, long elapsedMs) {
        totalBytes += bytes;
        totalMs += elapsedMs;
    }
}
