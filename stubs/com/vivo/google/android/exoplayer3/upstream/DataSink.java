/* Stand-in for ExoPlayer 2 (repackaged by the ad SDK under com.vivo.google.android.exoplayer3): only what the ad video cache calls, doing the work plainly. */
package com.vivo.google.android.exoplayer3.upstream;

import java.io.IOException;

/** Takes the bytes that a DataSource reads, under a key. */
public interface DataSink {
    void open(String key) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
