/* Stand-in for ExoPlayer 2 (repackaged by the ad SDK under com.vivo.google.android.exoplayer3): only what the ad video cache calls, doing the work plainly. */
package com.vivo.google.android.exoplayer3.upstream.cache;

import android.net.Uri;

import com.vivo.google.android.exoplayer3.upstream.DataSink;
import com.vivo.google.android.exoplayer3.upstream.DataSource;

import java.io.File;
import java.io.IOException;

/**
 * Serves a resource from the cache when a whole copy is there; otherwise reads it upstream and,
 * when read from its start, writes it to the cache on the way (a copy is kept only once read to the end).
 */
public class CacheDataSource implements DataSource {
    public static final int FLAG_BLOCK_ON_CACHE = 1;
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 2;

    /** Told how many bytes came from the cache. */
    public interface EventListener {
        void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead);
    }

    private final Cache cache;
    private final DataSource upstream;
    private final DataSource cacheRead;
    private final DataSink sink;
    private final int flags;
    private final EventListener listener;
    private DataSource current;
    private boolean teeing;
    private long cachedBytes;

    public CacheDataSource(Cache cache, DataSource upstream, DataSource cacheRead, DataSink sink, int flags,
                           EventListener listener) {
        this.cache = cache;
        this.upstream = upstream;
        this.cacheRead = cacheRead;
        this.sink = sink;
        this.flags = flags;
        this.listener = listener;
    }

    public int getFlags() {
        return flags;
    }

    /** True when the open resource is read from the cache. */
    public boolean isReadingFromCache() {
        return current == cacheRead;
    }

    @Override
    public long open(Uri uri, long position) throws IOException {
        String key = uri.toString();
        File cached = cache.getCachedFile(key);
        if (cached != null) {
            try {
                current = cacheRead;
                return cacheRead.open(Uri.fromFile(cached), position);
            } catch (IOException e) {
                if ((flags & FLAG_IGNORE_CACHE_ON_ERROR) == 0) {
                    throw e;
                }
            }
        }
        current = upstream;
        long length = upstream.open(uri, position);
        teeing = sink != null && position == 0;
        if (teeing) {
            sink.open(key);
        }
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = current.read(buffer, offset, length);
        if (n > 0) {
            if (teeing) {
                sink.write(buffer, offset, n);
            } else if (current == cacheRead) {
                cachedBytes += n;
            }
        } else if (n < 0 && teeing) {
            teeing = false;
            sink.close();
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        if (teeing && sink instanceof CacheDataSink) {
            ((CacheDataSink) sink).abort();
        }
        teeing = false;
        if (current == cacheRead && listener != null) {
            listener.onCachedBytesRead(cache.getCacheSpace(), cachedBytes);
        }
        cachedBytes = 0;
        if (current != null) {
            current.close();
            current = null;
        }
    }
}
