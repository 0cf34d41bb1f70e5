/* Stand-in for ExoPlayer 2 (repackaged by the ad SDK under com.vivo.google.android.exoplayer3): only what the ad video cache calls, doing the work plainly. */
package com.vivo.google.android.exoplayer3.upstream;

import android.net.Uri;

import java.io.IOException;

/** Reads bytes from one resource: open, read until -1, close. */
public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    /** Opens the resource at position; returns its remaining length, or -1 when unknown. */
    long open(Uri uri, long position) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
