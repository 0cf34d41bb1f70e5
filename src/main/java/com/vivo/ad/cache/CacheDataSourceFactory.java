/*
 * Builds media data sources that read through a shared on-disk LRU cache and fetch from the
 * network on a miss. The constructor prepares an HTTP-backed upstream factory once per instance.
 * On the first createDataSource call from any instance, createCache picks a cache directory and
 * size cap, and the resulting SimpleCache is kept in a static field. Every data source handed out
 * after that pairs this cache with a fresh upstream source, a file reader for cached data and a
 * sink that writes fetched bytes back into the cache.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.google.android.exoplayer3.upstream.DataSource;
import com.vivo.google.android.exoplayer3.upstream.DefaultBandwidthMeter;
import com.vivo.google.android.exoplayer3.upstream.DefaultDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.DefaultHttpDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.FileDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSink;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.vivo.google.android.exoplayer3.upstream.cache.SimpleCache;
import com.vivo.google.android.exoplayer3.util.Util;
import com.vivo.mobilead.util.AppConfigHolder;

import java.io.File;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class CacheDataSourceFactory implements DataSource.Factory {


    private static SimpleCache cache;
    /**
     * Upstream factory shared by every data source this instance creates; the HTTP factory and the
     * outer factory use one bandwidth meter so both report to the same estimate.
     */
    private final DefaultDataSourceFactory dataSourceFactory;
    private final Context context;

    public CacheDataSourceFactory(Context context) {
        super();
        this.context = context;
        String userAgent = Util.getUserAgent(context, StringDecoder2.decode(new byte[]{},216));
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        dataSourceFactory = new DefaultDataSourceFactory(context, bandwidthMeter,
            new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
    }

    /**
     * Caches on external storage when it is accessible and allowed by config,
     * otherwise in the app's cache directory.
     */
    private SimpleCache createCache() {
        File dir;
        LeastRecentlyUsedCacheEvictor evictor;
        // Below API 23 permissions are granted at install time, so the check passes outright; from
        // API 23 on, both requested permissions must be granted at runtime.
        boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (context.checkSelfPermission(StringDecoder.decode(new byte[]{},30)) == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(StringDecoder.decode(new byte[]{},94)) == PackageManager.PERMISSION_GRANTED);
        // From API 30 on, the all-files-access state replaces the permission check; in both cases
        // the app config must also allow storage use.
        boolean useExternal = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager() : hasPermission) && AppConfigHolder.getInstance().isStorageAllowed();
        // Only the directory and evictor choice is guarded here; on any exception the cache falls
        // back to the app cache directory with the smaller cap.
        try {
            if (useExternal) {
                dir = new File(Environment.getExternalStorageDirectory(), StringDecoder.decode(new byte[]{},160));
                // External cache cap is 300 × 1024 × 1024 = 314,572,800 bytes; least recently used
                // entries are removed beyond it.
                evictor = new LeastRecentlyUsedCacheEvictor(300 * 1024 * 1024L);
            } else {
                dir = new File(context.getCacheDir(), StringDecoder.decode(new byte[]{},232));
                evictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024L);
            }
        } catch (Exception e) {
            dir = new File(context.getCacheDir(), StringDecoder2.decode(new byte[]{},196));
            evictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024L);
        }
        return new SimpleCache(dir, evictor);
    }

    @Override
    public DataSource createDataSource() {
        // Locking on the class object, not the instance, means concurrent first calls from
        // separate factories still create exactly one SimpleCache, because the field is static.
        // Whichever instance gets there first decides the cache location through its own context.
        synchronized (CacheDataSourceFactory.class) {
            if (cache == null) {
                cache = createCache();
            }
        }
        return new CacheDataSource(cache, dataSourceFactory.createDataSource(),
                new FileDataSource(), new CacheDataSink(cache, MAX_CACHE_FILE_SIZE),
                CACHE_FLAGS, null);
    }


    private final int CACHE_FLAGS = 3;
    /**
     * 3 × 1024 × 1024 = 3,145,728 bytes, the largest single file the cache sink writes before
     * starting a new one.
     */
    private final int MAX_CACHE_FILE_SIZE = 3 * 1024 * 1024;
}
