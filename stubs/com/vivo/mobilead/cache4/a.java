// Stand-in for the disk LRU cache library the ad SDK bundles (obfuscated to the name "a"):
// a folder of files, one per key and value index, kept under a byte limit by dropping the least
// recently used keys. Writes go to a ".tmp" file that a commit renames into place. The method
// names are the ones DiskCache calls: a(dir, version, count, max) opens, b(key) reads, a(key)
// edits, b() trims, a(key, index) gives a value's file, a(snapshot) closes quietly.
package com.vivo.mobilead.cache4;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class a {
    private static final String TMP = ".tmp";

    private final File dir;
    private final int valueCount;
    private final long maxSize;
    /** key -> bytes on disk, in least recently used order. */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    private final Set<String> editing = new HashSet<>();
    private long size;

    private a(File dir, int valueCount, long maxSize) {
        this.dir = dir;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /** Opens the cache in dir, taking in the entries already there. */
    public static a a(File dir, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        a cache = new a(dir, valueCount, maxSize);
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File x, File y) {
                    return Long.compare(x.lastModified(), y.lastModified());
                }
            });
            for (File f : files) {
                String name = f.getName();
                if (name.endsWith(TMP)) {
                    f.delete();
                    continue;
                }
                int dot = name.lastIndexOf('.');
                if (dot <= 0) {
                    continue;
                }
                String key = name.substring(0, dot);
                Long old = cache.entries.get(key);
                cache.entries.put(key, (old == null ? 0 : old) + f.length());
                cache.size += f.length();
            }
        }
        return cache;
    }

    private File clean(String key, int index) {
        return new File(dir, key + "." + index);
    }

    private File dirty(String key, int index) {
        return new File(dir, key + "." + index + TMP);
    }

    /** A snapshot of the key's values, or null when the key is not stored. */
    public synchronized e b(String key) throws IOException {
        if (!entries.containsKey(key)) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        long[] lengths = new long[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                File f = clean(key, i);
                ins[i] = new FileInputStream(f);
                lengths[i] = f.length();
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
            return null;
        }
        return new e(ins, lengths);
    }

    /** An editor for the key, or null while another edit of it is open. */
    public synchronized c a(String key) throws IOException {
        if (!editing.add(key)) {
            return null;
        }
        return new c(key);
    }

    /** The file holding a stored value, or null when the key is not stored. */
    public synchronized File a(String key, int index) {
        File f = clean(key, index);
        return entries.containsKey(key) && f.exists() ? f : null;
    }

    /** Drops least recently used keys until the cache fits its limit. */
    public synchronized void b() throws IOException {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> entry = it.next();
            if (editing.contains(entry.getKey())) {
                continue;
            }
            for (int i = 0; i < valueCount; i++) {
                clean(entry.getKey(), i).delete();
            }
            size -= entry.getValue();
            it.remove();
        }
    }

    public synchronized long size() {
        return size;
    }

    public static void a(e snapshot) {
        closeQuietly(snapshot);
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
                // nothing to do with a stream that will not close
            }
        }
    }

    private synchronized void complete(String key, boolean success) {
        editing.remove(key);
        if (success) {
            for (int i = 0; i < valueCount; i++) {
                if (!dirty(key, i).exists()) {
                    success = false;
                }
            }
        }
        if (!success) {
            for (int i = 0; i < valueCount; i++) {
                dirty(key, i).delete();
            }
            return;
        }
        Long old = entries.remove(key);
        if (old != null) {
            size -= old;
        }
        long total = 0;
        for (int i = 0; i < valueCount; i++) {
            File to = clean(key, i);
            to.delete();
            dirty(key, i).renameTo(to);
            total += to.length();
        }
        entries.put(key, total);
        size += total;
    }

    /** Writes one key's values; a commit makes them visible, an abort drops them. */
    public final class c {
        private final String key;
        private boolean done;

        c(String key) {
            this.key = key;
        }

        public OutputStream a(int index) throws IOException {
            return new FileOutputStream(dirty(key, index));
        }

        /** Commit. */
        public void b() throws IOException {
            if (!done) {
                done = true;
                complete(key, true);
            }
        }

        /** Abort. */
        public void a() throws IOException {
            if (!done) {
                done = true;
                complete(key, false);
            }
        }
    }

    /** The values of one key as read at one moment. */
    public static final class e implements Closeable {
        private final InputStream[] ins;
        private final long[] lengths;

        e(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream a(int index) {
            return ins[index];
        }

        public long b(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
        }
    }
}
