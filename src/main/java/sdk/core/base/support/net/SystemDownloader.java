/*
 * Wraps the system DownloadManager behind a lazily made singleton that keeps the application
 * context of the first getInstance call. Callers build a DownloadRequest with a URL and optional
 * title and file name, then pass it to executor, which turns it into a DownloadManager request and
 * queues it.
 */
package sdk.core.base.support.net;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/** Hands file downloads to the system DownloadManager. */
public class SystemDownloader {
    private static SystemDownloader instance;
    private final Context context;

    private SystemDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Later calls ignore their Context argument; the first one decides.
     */
    public static synchronized SystemDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new SystemDownloader(context);
        }
        return instance;
    }

    /** Queues the download; returns its DownloadManager id, or -1 when it cannot be queued. */
    public long executor(DownloadRequest request) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // No download service, or a null or empty URL, gives -1 before anything is queued.
        if (manager == null || request.url == null || request.url.isEmpty()) {
            return -1;
        }
        DownloadManager.Request r = new DownloadManager.Request(Uri.parse(request.url));
        if (request.title != null) {
            r.setTitle(request.title);
        }
        // Without a tag the DownloadManager chooses the destination; with one the file goes to the
        // app's external Downloads directory under that name.
        if (request.tag != null) {
            r.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, request.tag);
        }
        r.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        try {
            return manager.enqueue(r);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public static class DownloadRequest {
        final String url;
        String title;
        String tag;

        public DownloadRequest(String url) {
            this.url = url;
        }

        /** The title shown for the download. */
        public DownloadRequest setPriority(String title) {
            this.title = title;
            return this;
        }

        /** The name the downloaded file is kept under. */
        public DownloadRequest setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }
}
