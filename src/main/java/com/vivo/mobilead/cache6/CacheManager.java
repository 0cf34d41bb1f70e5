/*
 * Holds one process-wide DiskCache, built once by init and shared through static state, and
 * forwards get, put, remove and clear calls to it. Until init has run, these calls do nothing or
 * return null, or an empty string for getValue. init picks a directory with resolveCacheDir, which
 * chooses external or internal cache storage from the SDK level, storage permission and a config
 * flag. It then applies the size and time limits only when they are positive. Instances come from
 * the lazy holder class, but all of them share the same static cache.
 */
package com.vivo.mobilead.cache6;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.mobilead.diskcache.AdCacheEntry;
import com.vivo.mobilead.diskcache.CacheCallback;
import com.vivo.mobilead.diskcache.DiskCache;
import com.vivo.mobilead.util.AppConfigHolder;

import java.io.File;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * 缓存管理类,对外提供缓存功能
 */
public class CacheManager {

    /**
     * Set before the cache is built, so later init calls never rebuild it, even with a different
     * size or time.
     */
    private static boolean initialized;
    private static DiskCache diskCache;

    public static CacheManager getInstance() {
        return CacheManager.InstanceHolder.getInstance();
    }

    /**
     * 获取缓存,未初始化时返回null
     */
    public static DiskCache getCache() {
        // Static and not synchronized: before the first init this returns null even if another
        // thread is inside init.
        if (!initialized) {
            return null;
        }

        return diskCache;
    }

    /**
     * 初始化缓存
     * @param context 上下文
     * @param size 缓存大小
     * @param time 缓存时间
     */
    public synchronized void init(Context context, int size, int time) {
        if (!initialized) {
            initialized = true;
            context.getApplicationContext();
            diskCache = createCache(context, size, time);
        }
    }

    /**
     * 获取缓存记录
     * @return 返回缓存对象
     */
    public AdCacheEntry getEntry(String key) {
        // Before init, diskCache is null, so lookups return null instead of failing.
        if (diskCache != null) {
            AdCacheEntry entry = diskCache.getEntry(key);
            return entry;
        }
        return null;
    }

    /**
     * 移除缓存
     * @param key 缓存记录对应的key
     */
    public void removeEntry(String key) {
        if(diskCache != null) {
            diskCache.remove(key);
        }
    }

    /**
     * 创建缓存
     * @param context 上下文
     * @param size 缓存大小
     * @param time 缓存时间
     * @return 返回创建好的缓存
     */
    private static DiskCache createCache(Context context, int size, int time) {
        DiskCache.DiskCacheBuilder builder = new DiskCache.DiskCacheBuilder(context).setCacheDir(resolveCacheDir(context));
        // A zero or negative size or time leaves the builder's own default. For example, init(ctx,
        // 0, 3600) sets only the time limit.
        if (size > 0) {
            builder.setMaxSize(size);
        }
        if (time > 0) {
            builder.setMaxTime((long) time);
        }
        return builder.build();
    }

    /**
    * 创建缓存入口
    * @param key 缓存对应的key
    * @param callback 缓存对应回调接口
    * */
    public void putEntry(String key, CacheCallback callback) {
        // A null callback is dropped silently and no entry is created.
        if(diskCache != null && callback != null) {
            diskCache.putEntry(key, callback);
        }
    }

    /**
     * 获取缓存内容
     * @param key 缓存对应的key
     * @return 返回缓存内容
     * */
    public String getValue(String key) {
        // Returns an empty string rather than null when no cache exists, so callers cannot tell a
        // missing cache from an empty value.
        return diskCache != null ? diskCache.getValue(key, true) : "";
    }

    /**
     * 清除缓存
     */
    public void clearAll() {
        if (diskCache != null) {
            diskCache.clear();
        }
    }

    /**
     * 创建缓存文件路径信息
     * @param context 上下文
     * @return 返回文件
     */
    private static File resolveCacheDir(Context context) {
        File cacheDir = null;
        boolean permissionResult;
        // Below API 23, permissions are granted at install time, so they count as held. From API
        // 23, both decoded permissions must be granted.
        if (Build.VERSION.SDK_INT < 23) {
            permissionResult = true;
        } else {
            permissionResult = (context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 60)) == PackageManager.PERMISSION_GRANTED &&
                    context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 86)) == PackageManager.PERMISSION_GRANTED);
        }
        boolean hasPermission = false;
        // From API 30, only all-files access counts, and the runtime-permission result above is
        // ignored.
        if (Build.VERSION.SDK_INT >= 30) {
            hasPermission = Environment.isExternalStorageManager();
        } else {
            hasPermission = permissionResult;
        }
        // External storage also needs the shared config to allow storage. Otherwise the
        // app-private internal cache directory is used.
        boolean useExternal = hasPermission && AppConfigHolder.getInstance().isStorageAllowed();
        try {
            if (useExternal) {
                File externalCacheDir = context.getExternalCacheDir();
                cacheDir = new File(externalCacheDir, StringDecoder2.decode(new byte[]{}, 170));
            } else {
                cacheDir = new File(context.getCacheDir(), StringDecoder2.decode(new byte[]{}, 143));
            }
        } catch (Exception e) {
            // If choosing the directory throws, it falls back to the internal cache directory
            // under a separate sub-name.
            cacheDir = new File(context.getCacheDir(), StringDecoder2.decode(new byte[]{}, 177));
        }

        return cacheDir;
    }

    /**
     * The instance is created when this holder class is first loaded, on the first getInstance
     * call. JVM class initialization makes that creation thread-safe without locking.
     */
    public static class InstanceHolder {

        public static CacheManager getInstance() {
            return CacheManager.InstanceHolder.instance;
        }

        private static final CacheManager instance = new CacheManager();
    }
}
