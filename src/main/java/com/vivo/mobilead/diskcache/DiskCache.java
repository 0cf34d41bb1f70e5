package com.vivo.mobilead.diskcache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A folder of string entries, one file per key, kept under a total size (bytes) and an age
 * (seconds): an entry older than the age is dropped when read, and the oldest entries go first when
 * a write takes the folder over its size.
 */
public class DiskCache {
    private final File dir;
    private final long maxSize;
    private final long maxTimeMillis;

    private DiskCache(File dir, long maxSize, long maxTimeMillis) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxTimeMillis = maxTimeMillis;
        dir.mkdirs();
    }

    private File fileOf(String key) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return new File(dir, sb.toString());
        } catch (Exception e) {
            return new File(dir, Integer.toHexString(String.valueOf(key).hashCode()));
        }
    }

    private boolean expired(File f) {
        return maxTimeMillis > 0 && System.currentTimeMillis() - f.lastModified() > maxTimeMillis;
    }

    /** The entry for key, or null when there is none or it is too old (then it is dropped). */
    public synchronized AdCacheEntry getEntry(String key) {
        File f = fileOf(key);
        if (!f.exists()) {
            return null;
        }
        if (expired(f)) {
            f.delete();
            return null;
        }
        return new AdCacheEntry(key, f);
    }

    public synchronized void remove(String key) {
        fileOf(key).delete();
    }

    /** Writes the entry for key with what the callback writes, then trims the folder to its size. */
    public synchronized void putEntry(String key, CacheCallback callback) {
        File f = fileOf(key);
        File tmp = new File(f.getPath() + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            callback.write(out);
            out.close();
            out = null;
            f.delete();
            if (!tmp.renameTo(f)) {
                tmp.delete();
                return;
            }
        } catch (IOException e) {
            tmp.delete();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the write failed already
                }
                tmp.delete();
            }
        }
        trim();
    }

    /** The stored text for key, or "" when there is none; refresh marks the entry as written now. */
    public synchronized String getValue(String key, boolean refresh) {
        AdCacheEntry entry = getEntry(key);
        if (entry == null) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(entry.getFile());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            if (refresh) {
                entry.getFile().setLastModified(System.currentTimeMillis());
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // read is done
                }
            }
        }
    }

    public synchronized void clear() {
        for (File f : ownFiles()) {
            f.delete();
        }
    }

    /** The entry files only: the folder may be shared with other files. */
    private File[] ownFiles() {
        File[] files = dir.listFiles(new java.io.FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isFile() && f.getName().matches("[0-9a-f]{32}");
            }
        });
        return files == null ? new File[0] : files;
    }

    private void trim() {
        if (maxSize <= 0) {
            return;
        }
        File[] files = ownFiles();
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > maxSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    public static class DiskCacheBuilder {
        private final Context context;
        private File cacheDir;
        private long maxSize = 10L * 1024 * 1024;
        private long maxTime = 7L * 24 * 3600;

        public DiskCacheBuilder(Context context) {
            this.context = context;
        }

        public DiskCacheBuilder setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        /** Total size in bytes. */
        public DiskCacheBuilder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** Age in seconds after which an entry is dropped. */
        public DiskCacheBuilder setMaxTime(long maxTime) {
            this.maxTime = maxTime;
            return this;
        }

        public DiskCache build() {
            File dir = cacheDir != null ? cacheDir : new File(context.getCacheDir(), "ad_kv_cache");
            return new DiskCache(dir, maxSize, maxTime * 1000L);
        }
    }
}
