/*
 * A process-wide cache that stores and reads data on disk, keyed by a hex hash of each url or key.
 * init must run before use. It opens three stores of type a (main, aux and temp) in folders under
 * the app cache directory, and an LruCache index of page paths in a fourth folder. Every store
 * method hashes its key first, then opens a snapshot or editor on stream index 0 and closes it
 * again. Image helpers read the main store through BitmapFactory, and loadAsync hands decoding to
 * a handler thread.
 */
package com.vivo.mobilead.cache4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.ResultCallback;
import com.vivo.mobilead.util.CachedBitmapDecodeTask;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.ThreadHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * Disk cache.
 */

public class DiskCache {

    private static final String TAG = StringDecoder2.decode(new byte[]{}, 43);

    /**
     * The JVM initializes this holder class on first access, so the single instance is created
     * lazily and exactly once without explicit locking.
     */
    public static class InstanceHolder {
        private static final DiskCache instance = new DiskCache();

        public static DiskCache get() {
            return instance;
        }
    }

    public static DiskCache getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Assigned by init as type 1 with a 20971520-byte (20 MiB) limit. It stays null before init or
     * if opening failed; readers such as getBitmap check this and return an empty result.
     */
    private a mainCache;

    /**
     * Assigned by init as type 2 with a 10485760-byte (10 MiB) limit; null until then.
     */
    private a auxCache;

    /**
     * Assigned by init as type 3 with a 10 MiB limit; null until then.
     */
    private a tempCache;

    /**
     * Folder of the type 4 page cache. It is set only by openCache for type 4, and getFilePath and
     * putFile build their paths from it, so they need init to have succeeded.
     */
    private File cacheDir;

    /**
     * Maps a hashed url to an absolute path under cacheDir. With no sizeOf override, each entry
     * counts as 1, so init's limit of 50 means at most 50 entries.
     */
    private LruCache<String, String> pages;

    /**
     * Private so that InstanceHolder holds the only instance.
     */
    private DiskCache() {

    }

    /**
     * An empty or null key gives "", and callers such as hasEntry treat that as absent. Otherwise
     * the key's bytes, in the platform default charset, are digested and hex encoded. If the
     * digest cannot be created, it falls back to the decimal String.hashCode, which may begin with
     * a minus sign.
     */
    private String hashKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        String cacheKey = "";
        try {
            MessageDigest mDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 15));
            mDigest.update(key.getBytes());
            cacheKey = toHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        } catch (Exception e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * The order does not matter, because each call fills a different field. A failure in one call
     * leaves only that store null.
     */
    public void init(Context context) {
        // types: 1 main, 2 aux, 3 temp, 4 page files
        openCache(1, context, StringDecoder2.decode(new byte[]{}, 38), 1, 1, 20971520L);
        openCache(2, context, StringDecoder.decode(new byte[]{}, 218), 1, 1, 10485760L);
        openCache(3, context, StringDecoder2.decode(new byte[]{}, 51), 1, 1, 10485760L);
        // For type 4, maxSize becomes the LruCache entry count (50), not a byte limit.
        openCache(4, context, StringDecoder.decode(new byte[]{}, 250), 1, 1, 50L);
    }

    /**
     * The folder is the cache directory path with fileName appended directly, so a non-empty
     * fileName must start with its own separator. With an empty fileName the folder is
     * "<cacheDir>/cache" + type, for example ".../cache3" for type 3.
     */
    private void openCache(int type, Context context, String fileName, int appVersion, int valueCount, long maxSize) {

        // the folder names are lost strings; each cache still needs its own folder
        String directory = context.getCacheDir().getAbsolutePath() + (TextUtils.isEmpty(fileName) ? File.separator + "cache" + type : fileName);
        File cacheDir = new File(directory);
        // mkdir creates only the last folder level; its parent is the app cache directory.
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        // Checked again because mkdir may fail. In that case the matching field stays null and
        // callers see the store as missing.
        if (cacheDir.exists()) {
            try {
                if (type == 1) {
                    mainCache = a.a(cacheDir, appVersion, valueCount, maxSize);
                } else if (type == 2) {
                    auxCache = a.a(cacheDir, appVersion, valueCount, maxSize);
                } else if (type == 3) {
                    tempCache = a.a(cacheDir, appVersion, valueCount, maxSize);
                } else if (type == 4) {
                    this.cacheDir = cacheDir;
                    // The listener gets the key, old path and new path. Only a real eviction, not
                    // a replacement by put, passes the old path to ZipUtils.deleteAsync.
                    pages = new LruCache<String, String>((int) maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil.logError(getTag(), key + StringDecoder2.decode(new byte[]{}, 196) + oldValue + StringDecoder2.decode(new byte[]{}, 70) + newValue);
                            if (evicted) {
                                ZipUtils.deleteAsync(oldValue);
                            }
                        }
                    };
                    // Rebuilds the index from the file names already on disk, which are hashed
                    // keys as written by putFile. With more than 50 files, for example 60, the
                    // last puts evict 10 earlier entries. This fires entryRemoved with evicted
                    // true for each, and the order of listFiles decides which ones go.
                    for (File file : cacheDir.listFiles()) {
                        pages.put(file.getName(), file.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                LogUtil.logError(TAG, StringDecoder.decode(new byte[]{}, 89) + e.getMessage());
            } catch (Exception e) {
                LogUtil.logError(TAG, StringDecoder.decode(new byte[]{}, 129) + e.getMessage());
            }
        }
    }

    /**
     * Returns the available byte count of a main cache entry, or -1.
     */
    public int getSize(String key) {
        // An empty key returns -1 without touching the store. A missing store, a missing entry or
        // a null stream also ends at -1.
        if (TextUtils.isEmpty(key)) {
            return -1;
        }

        InputStream in = null;
        a.e snapshot = null;

        try {
            if (mainCache != null) {
                String newKey = hashKey(key);
                snapshot = mainCache.b(newKey);
                if (snapshot != null) {
                    in = snapshot.a(0);
                    if (in != null) {
                        // available() is the byte count the stream reports as readable without
                        // blocking. The finally block still closes the stream and snapshot before
                        // this value is returned.
                        return in.available();
                    }
                }
            }

        } catch (Exception e) {
            LogUtil.logVerbose(TAG, StringDecoder2.decode(new byte[]{}, 255) + e.getMessage());
        } finally {
            try {
                IoUtils.closeQuietly(in, snapshot);
            } catch (Exception e) {
                LogUtil.logVerbose(TAG, StringDecoder2.decode(new byte[]{}, 9) + e.getMessage());
            }
        }
        return -1;
    }

    /**
     * get image size
     */
    public int[] getImageSize(String url) {
        // Returns null for an empty url, a missing store, an absent entry or any exception.
        // Otherwise it returns {width, height}.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (mainCache == null) {
            LogUtil.logError(TAG, StringDecoder.decode(new byte[]{}, 160));
            return null;
        }
        InputStream in = null;
        a.e snapshot = null;
        try {
            String newKey = hashKey(url);
            snapshot = mainCache.b(newKey);
            if (snapshot == null) {
                return null;
            }
            in = snapshot.a(0);
            BitmapFactory.Options op = new BitmapFactory.Options();
            // Bounds-only decoding reads just the header and allocates no pixels. If the data is
            // not a decodable image, outWidth and outHeight are left at -1, so the result is {-1,
            // -1}, not null.
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, op);
            return new int[]{op.outWidth, op.outHeight};
        } catch (Exception e) {
            LogUtil.logError(TAG, StringDecoder2.decode(new byte[]{}, 157) + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.logError(TAG, StringDecoder.decode(new byte[]{}, 220) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logError(TAG, StringDecoder.decode(new byte[]{}, 231) + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns "" unless the temp store reports an entry for url. The path is built from the app
     * cache directory, fixed segments, the hashed key and a fixed suffix, and it is not checked
     * against the file system here.
     */
    public String getTempPath(Context context, String url) {
        String path = "";
        if (hasTemp(url)) {
            try {
                String name = hashKey(url);
                path = context.getCacheDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 200) + StringDecoder.decode(new byte[]{}, 226) + name + StringDecoder.decode(new byte[]{}, 42);
            } catch (Exception e) {
                LogUtil.logError(TAG, StringDecoder2.decode(new byte[]{}, 53) + e.getMessage());
            }
        }
        return path;
    }

    /**
     * Same pattern as getTempPath but for the aux store. The path is computed from the hashed key
     * and is "" when hasAux is false.
     */
    public String getAuxPath(Context context, String url) {
        String path = "";
        if (hasAux(url)) {
            String name;
            try {
                name = hashKey(url);
                path = context.getCacheDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 228) + StringDecoder2.decode(new byte[]{}, 57) + name + StringDecoder.decode(new byte[]{}, 55);
            } catch (Exception e) {
                LogUtil.logError(TAG, StringDecoder2.decode(new byte[]{}, 253) + e.getMessage());
            }
        }
        return path;
    }

    public boolean hasTemp(String key) {
        return hasEntry(tempCache, key);
    }

    public boolean hasAux(String key) {
        return hasEntry(auxCache, key);
    }

    public boolean hasMain(String key) {
        return hasEntry(mainCache, key);
    }

    public boolean putTemp(String key, InputStream in) {
        return putEntry(tempCache, key, in);
    }

    public boolean putMain(String key, InputStream in) {
        return putEntry(mainCache, key, in);
    }

    public boolean putAux(String key, InputStream in) {
        return putEntry(auxCache, key, in);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Copies the whole stream into entry index 0 under the hashed key and returns true only after
     * editor.b() completes. The caller's stream is closed here through bIn only when an editor was
     * obtained. If cache.a returns null, the stream is left open and the result is false.
     */
    public boolean putEntry(a cache, String key, InputStream in) {

        // A null cache means init did not open this store, so nothing is read from the stream.
        if (cache == null) {
            LogUtil.logError(TAG, StringDecoder2.decode(new byte[]{}, 40));
            return false;
        }
        boolean result = false;
        String newKey = hashKey(key);
        a.c editor = null;
        OutputStream out = null;
        BufferedInputStream bIn = null;
        BufferedOutputStream bOut = null;

        try {
            editor = cache.a(newKey);
            if (editor != null) {
                out = editor.a(0);
                // Bytes are copied one at a time, but the 8 KiB buffers on both sides keep the
                // underlying reads and writes in blocks.
                bIn = new BufferedInputStream(in, 8 * 1024);
                bOut = new BufferedOutputStream(out, 8 * 1024);
                int b = -1;
                while ((b = bIn.read()) != -1) {
                    bOut.write(b);
                }
                // Flushing before editor.b() makes sure the last partial buffer reaches the output
                // stream first.
                bOut.flush();
                editor.b();
                result = true;
            }
            // cache.b() runs whether or not an editor was obtained, and before the finally block
            // closes the streams.
            cache.b();
        } catch (IOException e) {
            LogUtil.logError(TAG, StringDecoder2.decode(new byte[]{}, 237) + e.getMessage());
            // On an I/O error, editor.a() is called on the half-written editor and result stays
            // false. A failure in that call is only logged.
            try {
                if (editor != null) {
                    editor.a();
                }
            } catch (Exception ex) {
                LogUtil.logError(TAG, StringDecoder.decode(new byte[]{}, 57) + e.getMessage());
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, StringDecoder2.decode(new byte[]{}, 48) + e.getMessage());
        } finally {
            try {
                // Closing the buffered wrappers also closes the editor's output stream and the
                // caller's input stream.
                IoUtils.closeQuietly(bOut);
                IoUtils.closeQuietly(bIn);
            } catch (Exception e) {
                LogUtil.logError(TAG, StringDecoder.decode(new byte[]{}, 86) + e.getMessage());
            }
        }
        return result;
    }

    /**
     * True only when cache.b returns a non-null snapshot for the hashed key. The snapshot is
     * closed at once, so this only probes the store. An empty key or a null cache gives false.
     */
    public boolean hasEntry(a cache, String key) {

        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (cache == null) {
            LogUtil.logError(TAG, StringDecoder2.decode(new byte[]{}, 27));
            return false;
        }
        boolean result = false;
        String newKey = hashKey(key);
        a.e snapshot = null;

        try {
            if (TextUtils.isEmpty(newKey)) {
                return false;
            }
            snapshot = cache.b(newKey);

            if (snapshot != null) {
                result = true;
            }

        } catch (IOException e) {
            LogUtil.logError(TAG, StringDecoder.decode(new byte[]{}, 9) + e.getMessage());
        } catch (Exception e) {
            LogUtil.logError(TAG, StringDecoder.decode(new byte[]{}, 6) + e.getMessage());
        } finally {
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logError(TAG, StringDecoder2.decode(new byte[]{}, 108) + e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Checks the in-memory index first. A hit also marks the entry as most recently used.
     */
    public String getFilePath(String url) {
        String key = hashKey(url);
        String local = pages.get(key);
        if (!TextUtils.isEmpty(local)) {
            return local;
        }
        // On an index miss, a file named by the hashed key under cacheDir is checked and
        // re-registered. This covers entries that were dropped from the index but are still on
        // disk. The method returns "" when neither exists.
        local = cacheDir.getAbsolutePath() + File.separator + key;
        File localFile = new File(local);
        if (localFile.exists()) {
            String path = localFile.getAbsolutePath();
            pages.put(key, path);
            return path;
        }
        return "";
    }

    /**
     * Returns true at once if the key is already indexed, without reading the stream. Otherwise it
     * writes under cacheDir/hashedKey through ZipUtils.extractZip and indexes the path only if
     * that succeeds. Any exception gives false.
     */
    public boolean putFile(String url, InputStream in) {
        boolean result = false;
        try {
            String key = hashKey(url);
            String local = pages.get(key);
            if (!TextUtils.isEmpty(local)) {
                return true;
            }
            local = cacheDir.getAbsolutePath() + File.separator + key;
            if (ZipUtils.extractZip(local, in)) {
                // Adding the 51st entry evicts the least recently used one, whose path then goes
                // to ZipUtils.deleteAsync through the listener set in openCache.
                pages.put(key, local);
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns whatever mainCache.a gives for index 0 of the hashed key. A null mainCache or any
     * other exception is logged and gives null.
     */
    public File getFile(String url) {
        a.e snapshot = null;
        try {
            String newKey = hashKey(url);
            return mainCache.a(newKey, 0);
        } catch (Exception e) {
            LogUtil.logError(TAG, StringDecoder2.decode(new byte[]{}, 218) + e.getMessage());
            return null;
        } finally {
            a.a(snapshot);
        }
    }

    /**
     * Reads entry index 0 of the main store fully into memory. A null store, an absent entry or a
     * read error is caught and gives null.
     */
    public byte[] getBytes(String url) {
        byte[] datas = null;

        a.e snapshot = null;
        InputStream in = null;
        ByteArrayOutputStream bOut = null;

        try {
            String newKey = hashKey(url);
            snapshot = mainCache.b(newKey);
            in = snapshot.a(0);
            if (in != null) {
                bOut = new ByteArrayOutputStream();
                // The read buffer is sized by snapshot.b(0). If that is 0, the first read of
                // length 0 returns 0, the loop stops, and the result is an empty array rather than
                // null.
                int tempUnit = (int) snapshot.b(0);
                byte[] temp = new byte[tempUnit];
                in.mark(tempUnit);
                int size = -1;
                while ((size = in.read(temp, 0, tempUnit)) > 0) {
                    bOut.write(temp, 0, size);
                }
                bOut.flush();
                datas = bOut.toByteArray();
            }

        } catch (Exception e) {
            LogUtil.logError(TAG, StringDecoder2.decode(new byte[]{}, 47) + e.getMessage());
        } finally {
            a.a(snapshot);
            try {
                if (bOut != null) {
                    bOut.close();
                }
            } catch (Exception e) {
                LogUtil.logError(TAG, StringDecoder.decode(new byte[]{}, 15) + e.getMessage());
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                LogUtil.logError(TAG, StringDecoder.decode(new byte[]{}, 193) + e.getMessage());
            }
        }
        return datas;
    }

    /**
     * Decodes the main-store entry at full resolution. The result is null for an empty url, a
     * missing store, an absent entry or data BitmapFactory cannot decode.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(url)) {
            return bitmap;
        }

        if (mainCache == null) {
            LogUtil.logError(TAG, StringDecoder2.decode(new byte[]{}, 178));
            return bitmap;
        }

        InputStream in = null;
        a.e snapshot = null;
        try {
            String newKey = hashKey(url);
            snapshot = mainCache.b(newKey);
            if (snapshot != null) {
                in = snapshot.a(0);
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, StringDecoder.decode(new byte[]{}, 66) + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.logError(TAG, StringDecoder2.decode(new byte[]{}, 113) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logError(TAG, StringDecoder.decode(new byte[]{}, 37) + e.getMessage());
                }
            }
        }

        return bitmap;
    }

    /**
     * A sample above 1 shrinks each side by that factor; for example, 4 turns 1080x1920 into about
     * 270x480, one sixteenth of the pixels. A sample of 1 or less decodes at full size, like
     * getBitmap.
     */
    public Bitmap decodeBitmap(String url, int sample) {
        Bitmap bitmap = null;

        if (TextUtils.isEmpty(url)) {
            return bitmap;
        }

        if (mainCache == null) {
            LogUtil.logError(TAG, StringDecoder2.decode(new byte[]{}, 236));
            return bitmap;
        }

        InputStream in = null;
        a.e snapshot = null;

        try {
            String newKey = hashKey(url);
            snapshot = mainCache.b(newKey);
            if (snapshot != null) {

                if (sample > 1) {
                    in = snapshot.a(0);
                    BitmapFactory.Options op = new BitmapFactory.Options();
                    op.inJustDecodeBounds = false;
                    op.inSampleSize = sample;
                    bitmap = BitmapFactory.decodeStream(in, null, op);
                } else {
                    in = snapshot.a(0);
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, StringDecoder2.decode(new byte[]{}, 50) + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.logError(TAG, StringDecoder.decode(new byte[]{}, 137) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logError(TAG, StringDecoder.decode(new byte[]{}, 145) + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * Computes a downscale factor for decodeBitmap from the stored image's bounds and the target
     * size. It returns 1 whenever no reduction applies.
     */
    public int getSampleSize(String url, float width, float height) {
        a.e snapshot = null;
        InputStream in = null;

        int sampleSize = 1;

        // When both targets are 0 there is nothing to fit, so the result is 1 without opening the
        // store.
        if (TextUtils.isEmpty(url) || width == 0 && height == 0) {
            return sampleSize;
        }

        if (mainCache == null) {
            LogUtil.logError(TAG, StringDecoder.decode(new byte[]{}, 58));
            return sampleSize;
        }

        try {
            String newKey = hashKey(url);
            snapshot = mainCache.b(newKey);
            if (snapshot != null) {
                in = snapshot.a(0);
                BitmapFactory.Options op = new BitmapFactory.Options();
                op.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, op);
                //拿到的图片的宽高
                int picWidth = op.outWidth;
                int picHeight = op.outHeight;
                // Float division, then floor. For a 1080x1920 image and a 300x400 target, si1 =
                // floor(3.6) = 3 and si2 = floor(4.8) = 4, so min is 3. A zero target side gives
                // 1, so min can then be at most 1. A failed bounds decode gives -1 for both sides.
                int si1 = width == 0 ? 1 : (int) Math.floor(picWidth / width);
                int si2 = height == 0 ? 1 : (int) Math.floor(picHeight / height);
                int min = Math.min(si1, si2);
                // Only factors above 1 are returned here; anything else falls through to the
                // default of 1.
                if (min > 1) {
                    return min;
                }
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, StringDecoder2.decode(new byte[]{}, 126) + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.logError(TAG, StringDecoder2.decode(new byte[]{}, 119) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logError(TAG, StringDecoder.decode(new byte[]{}, 234) + e.getMessage());
                }
            }
        }

        return sampleSize;
    }

    /**
     * Returns the urls that are not in the main cache, or null for a null or empty list.
     */
    public ArrayList<String> filterMissing(ArrayList<String> urls) {
        // A null or empty list gives null. Any other input gives a list, which may be empty.
        if (urls == null || urls.isEmpty()) {
            return null;
        }

        ArrayList<String> missUrls = new ArrayList<>();
        // Input order and duplicates are kept. Empty or null urls count as missing, because
        // hasEntry returns false for them, as it does when the main store is not open.
        for (String url : urls) {
            if (!hasMain(url)) {
                missUrls.add(url);
            }
        }
        return missUrls;
    }


    /**
     * load async
     */
    public void loadAsync(String url, int sampleSize, ResultCallback loadListener) {

        // With nothing to load, the listener is called at once on the caller's thread with a null
        // result, and no task is posted.
        if (TextUtils.isEmpty(url) || mainCache == null) {
            if (loadListener != null) {
                loadListener.onResult(url, null);
            }
            return;
        }

        // Decoding leaves the calling thread; the listener is invoked later by
        // CachedBitmapDecodeTask.
        ThreadHelper.postToHandlerThread(new CachedBitmapDecodeTask(url, sampleSize, loadListener));
    }

    /**
     * Each byte becomes two lowercase hex digits, so the output is twice the input length. A null
     * array gives "".
     */
    private String toHex(byte[] bytes) {

        if (bytes == null) {
            return "";
        }

        StringBuilder ret = new StringBuilder();
        String temp = null;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff keeps negative bytes from sign-extending. For example, -1 becomes
            // 255 and prints "ff", and 10 prints "a", which is then padded to "0a".
            temp = Integer.toHexString(bytes[i] & 0xff);
            if (temp.length() == 1) {
                ret.append('0');
            }
            ret.append(temp);
        }
        return ret.toString();
    }

}
