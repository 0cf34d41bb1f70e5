/*
 * Runs downloads for the library as one process-wide instance. init fixes the context and download
 * folder. start creates a DownloadInfo, stores it under a fresh id and hands it to a cached thread
 * pool, where fetch streams the HTTP body into the record's file. pause and resume only change the
 * record's status under its monitor, and cancel also drops the record and its file. The worker
 * checks ownership before every buffer and stops once the status leaves RUNNING or a newer worker
 * has taken the record. Resuming reruns fetch, which continues from the file's current length.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The ic library's download manager: keeps download records in memory and fetches each URL over
 * HTTP into the app's download folder, with pause, resume (HTTP Range) and cancel.
 */
public class DownloadManager {
    /**
     * Keys that start reads from the ContentValues it is given; only the uri is required.
     */
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_FILE_NAME_HINT = "hint";
    public static final String COLUMN_PACKAGE_NAME = "package_name";

    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Records by id. start adds them and cancel removes them; finished or failed records stay
     * until cancelled.
     */
    private final Map<Long, DownloadInfo> downloads = new ConcurrentHashMap<>();
    /**
     * Ids begin at 1, so the -1 that start returns on failure never names a real download.
     */
    private final AtomicLong nextId = new AtomicLong(1);
    /**
     * Which thread currently runs each id. fetch registers itself here, and owns() compares
     * against it, so an older worker still reading stops writing once a resumed worker replaces
     * it.
     */
    private final Map<Long, Thread> workers = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private volatile Context context;
    private volatile File downloadDir;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first non-null context takes effect, and later calls return at once, so the folder
     * is fixed for the process. It is "download" inside the app's external files directory, or
     * inside internal files when external storage is unavailable.
     */
    public synchronized void init(Context ctx) {
        if (ctx == null || context != null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        File dir = context.getExternalFilesDir(null);
        downloadDir = new File(dir != null ? dir : context.getFilesDir(), "download");
    }

    public boolean isInit() {
        return context != null;
    }

    public Context getContext() {
        return context;
    }

    /** Queues a download; returns its id, or -1 when the library is not set up or no URI is given. */
    public long start(ContentValues values) {
        String uri = values == null ? null : values.getAsString(COLUMN_URI);
        if (!isInit() || TextUtils.isEmpty(uri)) {
            return -1;
        }
        String hint = values.getAsString(COLUMN_FILE_NAME_HINT);
        long id = nextId.getAndIncrement();
        DownloadInfo info = new DownloadInfo(id, uri, hint, values.getAsString(COLUMN_PACKAGE_NAME));
        // Without a hint the file is named by its id; for example, id 7 writes to download/7. Two
        // downloads given the same hint share one file path.
        String name = TextUtils.isEmpty(hint) ? String.valueOf(id) : hint;
        info.fileName = new File(downloadDir, name).getAbsolutePath();
        downloads.put(id, info);
        run(info);
        return id;
    }

    /** Lists downloads; when selectionArgs is given, only those whose URI is among them. */
    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        List<DownloadInfo> list = new ArrayList<>();
        List<String> uris = selectionArgs == null ? null : Arrays.asList(selectionArgs);
        for (DownloadInfo info : downloads.values()) {
            if (uris == null || uris.contains(info.getUri())) {
                list.add(info);
            }
        }
        // Sorted by id, which is the order start created them in, because the map's iteration
        // order is not fixed.
        list.sort((a, b) -> Long.compare(a.getId(), b.getId()));
        return list;
    }

    public void pause(long id) {
        DownloadInfo info = downloads.get(id);
        if (info == null) {
            return;
        }
        synchronized (info) {
            // Only pending or running downloads can be paused. A pending one paused before its
            // worker starts is skipped, because fetch proceeds only from PENDING.
            if (Downloads.Impl.isDownloading(info.status)) {
                info.status = Downloads.Impl.STATUS_PAUSED_BY_APP;
                info.lastMod = System.currentTimeMillis();
            }
        }
    }

    public void resume(long id) {
        DownloadInfo info = downloads.get(id);
        if (info == null) {
            return;
        }
        synchronized (info) {
            if (!Downloads.Impl.isStatusPause(info.status)) {
                return;
            }
            // Setting PENDING under the lock before scheduling lets the new worker pass fetch's
            // check. A second resume then finds PENDING, not a pause code, and returns, so each
            // pause queues at most one extra worker.
            info.status = Downloads.Impl.STATUS_PENDING;
        }
        run(info);
    }

    public void cancel(long id) {
        // Removing first makes later pause or resume calls for this id do nothing. The worker sees
        // CANCELED through owns() before its next write and stops, and the partial file is
        // deleted.
        DownloadInfo info = downloads.remove(id);
        if (info != null) {
            synchronized (info) {
                info.status = Downloads.Impl.STATUS_CANCELED;
            }
            new File(info.getFileName()).delete();
        }
    }

    private void run(final DownloadInfo info) {
        executor.execute(() -> fetch(info));
    }

    private boolean owns(DownloadInfo info) {
        // True only while the record is RUNNING and this thread is the one registered for it.
        // Every status and file write in fetch is guarded by this, so a paused, cancelled or
        // superseded worker leaves the record alone.
        return info.status == Downloads.Impl.STATUS_RUNNING
                && workers.get(info.getId()) == Thread.currentThread();
    }

    private void fetch(DownloadInfo info) {
        HttpURLConnection conn = null;
        try {
            // Checking and setting the status in one locked step means two queued workers for the
            // same id cannot both start.
            synchronized (info) {
                if (info.status != Downloads.Impl.STATUS_PENDING) {
                    return;
                }
                info.status = Downloads.Impl.STATUS_RUNNING;
                workers.put(info.getId(), Thread.currentThread());
            }
            File file = new File(info.getFileName());
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // Bytes already on disk set the resume point; for example, a 1000-byte partial file
            // sends "Range: bytes=1000-".
            long have = file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(info.getUri()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = conn.getResponseCode();
            // A 206 answer appends to the file. A 200 answer means the server ignored the range,
            // so the file is rewritten from the start.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !append) {
                synchronized (info) {
                    if (owns(info)) {
                        // Codes of 400 and up become the status directly, so a 404 is stored as
                        // 404 and still counts as an error in Downloads. Other unexpected codes
                        // give the generic error.
                        info.status = code >= 400 ? code : Downloads.Impl.STATUS_UNKNOWN_ERROR;
                    }
                }
                return;
            }
            long length = conn.getContentLengthLong();
            info.currentBytes = append ? have : 0;
            // On a partial answer the content length covers only the remaining bytes, so the total
            // adds what is kept: 1000 kept plus 4000 sent gives 5000. An unknown length stays -1.
            info.totalBytes = length < 0 ? -1 : length + info.currentBytes;
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    // The ownership check and the write share the lock with pause and cancel, so
                    // once pause returns this worker writes no further bytes.
                    synchronized (info) {
                        if (!owns(info)) {
                            return;
                        }
                        out.write(buf, 0, n);
                        info.currentBytes += n;
                    }
                }
            }
            synchronized (info) {
                // Success is recorded only if no pause, cancel or newer worker intervened during
                // the last read.
                if (owns(info)) {
                    info.status = Downloads.Impl.STATUS_SUCCESS;
                }
            }
        } catch (IOException e) {
            synchronized (info) {
                if (owns(info)) {
                    info.status = Downloads.Impl.STATUS_UNKNOWN_ERROR;
                }
            }
        } finally {
            // The two-argument remove clears the entry only while it still points at this thread,
            // so a finishing old worker cannot unregister a newer one. lastMod is stamped on every
            // exit, early returns included.
            workers.remove(info.getId(), Thread.currentThread());
            info.lastMod = System.currentTimeMillis();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
