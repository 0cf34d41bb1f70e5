/* Stand-in for ExoPlayer 2 (repackaged by the ad SDK under com.vivo.google.android.exoplayer3): only what the ad video cache calls, doing the work plainly. */
package com.vivo.google.android.exoplayer3.upstream.cache;

import java.io.File;

/** A cache folder: each key's bytes in one file named from the key's hash. */
public class SimpleCache implements Cache {
    static final String SUFFIX = ".exo";
    private final File dir;
    private final CacheEvictor evictor;

    public SimpleCache(File dir, CacheEvictor evictor) {
        this.dir = dir;
        this.evictor = evictor;
        dir.mkdirs();
    }

    public File getCacheDir() {
        return dir;
    }

    private File fileFor(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length() + SUFFIX);
    }

    @Override
    public File getCachedFile(String key) {
        File f = fileFor(key);
        if (f.exists()) {
            f.setLastModified(System.currentTimeMillis());
            return f;
        }
        return null;
    }

    @Override
    public File startFile(String key) {
        dir.mkdirs();
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + System.nanoTime() + ".tmp");
    }

    @Override
    public void commitFile(String key, File file) {
        File target = fileFor(key);
        if (file.renameTo(target) && evictor != null) {
            evictor.onFileAdded(dir);
        }
    }

    @Override
    public long getCacheSpace() {
        long total = 0;
        File[] files = dir.listFiles((d, name) -> name.endsWith(SUFFIX));
        if (files != null) {
            for (File f : files) {
                total += f.length();
            }
        }
        return total;
    }
}
