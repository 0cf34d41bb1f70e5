/*
 * Holds one download's fixed request data plus the progress fields that DownloadManager's worker
 * updates. The mutable fields are package-private volatiles, so the manager writes them directly
 * and the getters on other threads see the latest values.
 */
package com.vivo.ic.dm;

/** One download record kept by DownloadManager. */
public class DownloadInfo {
    private final long id;
    private final String uri;
    private final String hint;
    private final String packageName;
    volatile String fileName;
    /**
     * New records begin pending, the only state from which a worker will claim them.
     */
    volatile int status = Downloads.Impl.STATUS_PENDING;
    volatile long lastMod;
    volatile long currentBytes;
    /**
     * -1 means the size is unknown: before the response arrives, or when the server sends no
     * content length.
     */
    volatile long totalBytes = -1;

    DownloadInfo(long id, String uri, String hint, String packageName) {
        this.id = id;
        this.uri = uri;
        this.hint = hint;
        this.packageName = packageName;
        this.lastMod = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getHint() {
        return hint;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getFileName() {
        return fileName;
    }

    public int getStatus() {
        return status;
    }

    public long getLastMod() {
        return lastMod;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
