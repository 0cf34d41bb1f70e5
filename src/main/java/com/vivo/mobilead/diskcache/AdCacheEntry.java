package com.vivo.mobilead.diskcache;

import java.io.File;

/** One stored cache entry: its key, its file and when it was written. */
public class AdCacheEntry {
    private final String key;
    private final File file;

    public AdCacheEntry(String key, File file) {
        this.key = key;
        this.file = file;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }

    public long getTime() {
        return file.lastModified();
    }

    public long getSize() {
        return file.length();
    }
}
