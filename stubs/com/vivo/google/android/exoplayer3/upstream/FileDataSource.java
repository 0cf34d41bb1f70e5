/* Stand-in for ExoPlayer 2 (repackaged by the ad SDK under com.vivo.google.android.exoplayer3): only what the ad video cache calls, doing the work plainly. */
package com.vivo.google.android.exoplayer3.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;

/** Reads a local file. */
public class FileDataSource implements DataSource {
    private RandomAccessFile file;

    @Override
    public long open(Uri uri, long position) throws IOException {
        file = new RandomAccessFile(uri.getPath(), "r");
        file.seek(position);
        return file.length() - position;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return file.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (file != null) {
            file.close();
            file = null;
        }
    }
}
