/* Stand-in for ExoPlayer 2 (repackaged by the ad SDK under com.vivo.google.android.exoplayer3): only what the ad video cache calls, doing the work plainly. */
package com.vivo.google.android.exoplayer3.upstream.cache;

import com.vivo.google.android.exoplayer3.upstream.DataSink;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes what is read into the cache; a resource larger than maxFileSize is not kept. */
public class CacheDataSink implements DataSink {
    private final Cache cache;
    private final long maxFileSize;
    private String key;
    private File file;
    private FileOutputStream out;
    private long written;

    public CacheDataSink(Cache cache, long maxFileSize) {
        this.cache = cache;
        this.maxFileSize = maxFileSize;
    }

    @Override
    public void open(String key) throws IOException {
        this.key = key;
        this.file = cache.startFile(key);
        this.out = new FileOutputStream(file);
        this.written = 0;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        if (out == null) {
            return;
        }
        written += length;
        if (written > maxFileSize) {
            abort();
            return;
        }
        out.write(buffer, offset, length);
    }

    /** Drops the file being written. */
    public void abort() throws IOException {
        if (out != null) {
            out.close();
            out = null;
            file.delete();
        }
    }

    @Override
    public void close() throws IOException {
        if (out != null) {
            out.close();
            out = null;
            cache.commitFile(key, file);
        }
    }
}
