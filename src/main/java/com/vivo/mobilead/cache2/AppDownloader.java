/*
 * Tracks the download and install of one advertised app for an ad item, updates the text on
 * registered install views and sends report events. handleStatus is the main entry point.
 * Depending on the current status it starts a new download (or resumes one found in the cache),
 * pauses, resumes, or hands a finished file to the system installer. Once the installer is
 * launched, installState becomes 1 and the result is settled by the callback registered with
 * AdDownloadManager, by a poll fired 15 minutes later, or by refresh, each checking whether the
 * package is installed. cancelWithStatus schedules cancelTask, which retries up to four times
 * before giving up, and main-thread and worker-pool tasks share status, installState and the guard
 * flags.
 */
package com.vivo.mobilead.cache2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.provider.FileProviderHelper;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.manager.DownloadSettings;
import com.vivo.mobilead.unified.base.view.InstallView;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * Each instance serves one AdItem. Its mutable fields are written from the main thread, the worker
 * pool and delayed background tasks.
 */
public class AppDownloader {

    /**
     * Timestamp id passed with the start, click, failure, finish and event reports so they can be
     * matched to one download. It stays null when the constructor gets a null ad.
     */
    private String sessionId;
    private String packageName;
    private String appName;
    private String description;
    private String downloadUrl;
    /**
     * Copy-on-write lets the main-thread loops iterate while other threads add, remove or clear
     * views without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<InstallView> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set by startDownload or by findDownloadId, where -1 means no existing entry. pause, resume
     * and cancel all act on the latest value.
     */
    private long downloadId;
    /**
     * 190 is the value isNotStarted and isIdle treat as not started, and several completion paths
     * reset to it.
     */
    private int status = 190;
    /**
     * Each of these four guard flags stops handleStatus from repeating its action while one is
     * pending. resetStatus clears the starting, resuming and pausing flags, and installing is
     * cleared as soon as beginDownload returns.
     */
    private final AtomicBoolean installing = new AtomicBoolean(false);
    private final AtomicBoolean resuming = new AtomicBoolean(false);
    private final AtomicBoolean pausing = new AtomicBoolean(false);
    private final AtomicBoolean starting = new AtomicBoolean(false);
    /**
     * Set to 1 by beginDownload when the installer is launched, to 2 by install(), and back to 0
     * by resetInstall.
     */
    private int installState = 0;
    /**
     * Both defaults are overwritten by handleStatus and forwarded to reportAdInfo; pauseReason
     * also goes to reportAdClick.
     */
    private int pauseReason = 2;
    private int sourceType = 1;
    /**
     * Counts cancelTask runs; cancelDownload resets it to 0.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * These flags make reportStart, reportFailure and reportFinish each send at most one report
     * per instance.
     */
    private volatile boolean startReported = false;
    private volatile boolean errorReported = false;
    private volatile boolean finishReported = false;
    private AdItem adObject;

    /**
     * With a null ad every field stays at its default. Otherwise the app details are copied once
     * from the report info.
     */
    public AppDownloader(AdItem ad) {
        if (ad == null) {
            return;
        }
        adObject = ad;
        AdInfo ai = adObject.getReportInfo();
        if (ai != null) {
            packageName = ai.getPackageName();
            appName = ai.getAppName();
            description = ai.getDescription();
            downloadUrl = ai.getDownloadUrl();
        }
        sessionId = IdUtils.timestampId();
    }

    // Retries the download up to four times, then gives up and cleans up.
    private SafeRunnable cancelTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // incrementAndGet runs before the comparison, so runs 1 to 4 call retry and the fifth
            // run takes the cleanup branch.
            if (retryCount.incrementAndGet() <= 4) {
                retry();
            } else {
                // Only the view updates and the toast are posted to the main thread. The status
                // reset, cancel and detaching run on the thread that ran cancelTask.
                ThreadHelper.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (InstallView listener : listeners) {
                            listener.setInstallText(StringDecoder.decode(new byte[]{}, 143));
                        }
                        showSuffixToast(description);
                    }
                });
                status = 190;
                cancelDownload();
                listeners.clear();
                AdDownloadManager.getInstance().removeCallback(downloadUrl);
            }
        }
    };

    /**
     * Registered in beginDownload. When it fires it removes the pending poll so install() is not
     * reached a second time through pollTask.
     */
    private AdDownloadManager.DownloadCallback downloadListener = new AdDownloadManager.DownloadCallback() {
        @Override
        public void onReceive(Context context, Intent intent) {
            status = 190;
            ThreadHelper.cancelMainCallback(pollTask);
            install();
        }
    };

    /**
     * Marks the install as done, updates the views, deletes the cached file off the main thread
     * and reports action 1. It then detaches all views and the URL callback so no later event
     * touches them.
     */
    private void install() {
        installState = 2;
        ThreadHelper.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView listener : listeners) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 192));
                }
            }
        });
        ThreadHelper.executeOnWorkerPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                CacheFileUtils.deleteCachedFile(downloadUrl);
            }
        });
        AdReportHelper.reportAdAction(adObject, 1);
        listeners.clear();
        AdDownloadManager.getInstance().removeCallback(downloadUrl);
    }

    /**
     * Fallback check posted 15 minutes after the installer is launched. It stops observing the
     * URL, then calls install() if the package is present or resetInstall() if not.
     */
    private Runnable pollTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            status = 190;
            ThreadHelper.cancelMainCallback(pollTask);
            AdDownloadManager.getInstance().stopObserving(downloadUrl);
            if (AdJumpUtils.isPackageInstalled(AdSdkManager.getInstance().getContext(), packageName)) {
                install();
            } else {
                resetInstall();
            }
        }
    };

    /**
     * Returns installState to 0, so a later refresh can relaunch the installer once a valid
     * completed download exists. It reports action 0 and detaches the views and callback.
     */
    private void resetInstall() {
        installState = 0;
        ThreadHelper.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView listener : listeners) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 172));
                }
            }
        });
        AdReportHelper.reportAdAction(adObject, 0);
        listeners.clear();
        AdDownloadManager.getInstance().removeCallback(downloadUrl);
    }

    /**
     * If the download succeeded and the cached file is valid but no installer has been launched,
     * it launches one. If an installer is pending, it runs the same check as pollTask right away.
     */
    public void refresh() {
        if (isDownloadComplete(status) && installState == 0) {
            beginDownload();
            return;
        }
        // Check if installation is completed
        if (installState == 1) {
            status = 190;
            ThreadHelper.cancelMainCallback(pollTask);
            AdDownloadManager.getInstance().stopObserving(downloadUrl);
            if (AdJumpUtils.isPackageInstalled(AdSdkManager.getInstance().getContext(), packageName)) {
                install();
            } else {
                resetInstall();
            }
        }
    }

    /**
     * True when not started, paused or successful.
     */
    public boolean isIdle() {
        return status == 190
                || Downloads.Impl.isStatusPause(status)
                || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Maps status and installState to a display code. For example, success with installState 1
     * gives 6, and any error status gives 5. A success whose installState is outside 0 to 2 falls
     * through to 1.
     */
    public int getDisplayState() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (installState == 2) {
                return 7;
            } else if (installState == 1) {
                return 6;
            } else if (installState == 0) {
                return 4;
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status != 190 && Downloads.Impl.isDownloading(status)) {
            return 3;
        }
        return 1;
    }

    /**
     * Checks the cached file against the expected size in KB. If it is invalid, it cancels with
     * 495 and returns without storing the new state.
     */
    public void updateStatus(int state) {
        AdItem ad = adObject;
        if (ad != null) {
            AdInfo ai = ad.getReportInfo();
            if (ai != null) {
                boolean isValid = CacheFileUtils.isCachedFileValid(AdSdkManager.getInstance().getContext(), downloadUrl, ai.getAppSizeKb());
                if (!isValid) {
                    cancelWithStatus(495);
                    return;
                }
            }
        }
        CacheFileUtils.trimCacheFiles();
        status = state;
        // The installer is launched from the cache path before cancelDownload runs.
        if (DownloadSettings.getInstance().isAutoInstallEnabled()) {
            beginDownload();
        }
        cancelDownload();
    }

    /**
     * Stores the state and updates the views. It cancels the manager entry, deletes the cached
     * file, then posts cancelTask 15 s later to begin the retry cycle.
     */
    public void cancelWithStatus(int state) {
        status = state;
        ThreadHelper.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView listener : listeners) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 205));
                }
                DownloadNotifier.getInstance().cancel();
            }
        });
        // The cancel and delete run on the calling thread, unlike in cancelDownload, which uses
        // the worker pool.
        DownloadManager.getInstance().cancel(downloadId);
        CacheFileUtils.deleteCachedFile(downloadUrl);
        ThreadHelper.postToBackgroundDelayed(cancelTask, 15000L);
    }

    public boolean isNotStarted() {
        return status == 190;
    }

    /**
     * Only the first error code is reported; later calls return at once.
     */
    public void reportFailure(int errorCode) {
        if (errorReported) {
            return;
        }
        errorReported = true;
        AdReportHelper.reportAdStatus(adObject, 0, errorCode, sessionId);
    }

    /**
     * Starts a new manager entry on the worker pool, which replaces downloadId.
     */
    public void retry() {
        ThreadHelper.executeOnWorkerPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                startDownload();
            }
        });
    }

    public void reportStart() {
        if (startReported) {
            return;
        }
        startReported = true;
        AdReportHelper.reportAdInfo(adObject, pauseReason, sourceType, sessionId);
    }

    public void reportFinish() {
        if (finishReported) {
            return;
        }
        finishReported = true;
        AdReportHelper.reportAdStatus(adObject, 1, -1, sessionId);
    }

    /**
     * Does nothing once the file is complete and valid. The click report is sent at once, while
     * the resume itself runs later on the pool.
     */
    public void resumeDownload() {
        if (isDownloadComplete(status)) {
            return;
        }
        ThreadHelper.executeOnWorkerPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        AdReportHelper.reportAdClick(adObject, pauseReason, sessionId);
    }

    /**
     * Runs on the worker pool. If an entry already exists for this package and URL, it resumes it
     * and marks status 192. Otherwise it starts a new download and shows a toast.
     */
    public void startDownloadTask() {
        ThreadHelper.executeOnWorkerPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = CacheFileUtils.findDownloadId(packageName, downloadUrl);
                if (downloadId != -1) {
                    resumeDownload();
                    resetStatus(192);
                } else {
                    startDownload();
                    // A Toast has to be created on a thread with a Looper, so it is posted to the
                    // main thread.
                    ThreadHelper.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            showToast(description);
                        }
                    });
                }
            }
        });
    }

    /**
     * Needs both a success state and a cached file that passes the size check. Without an ad or
     * report info the result is always false.
     */
    public boolean isDownloadComplete(int state) {
        AdItem ad = adObject;
        boolean isValid = false;
        if (ad != null && adObject.getReportInfo() != null) {
            isValid = CacheFileUtils.isCachedFileValid(AdSdkManager.getInstance().getContext(), downloadUrl, adObject.getReportInfo().getAppSizeKb());
        }
        return isValid && Downloads.Impl.isStatusSuccess(state);
    }

    /**
     * The parameters shadow the fields. Each branch uses a guard flag so repeated calls while an
     * action is pending do nothing.
     */
    public void handleStatus(final int pauseReason, int sourceType) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (!installing.get()) {
                installing.set(true);
                beginDownload();
                installing.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(status)) {
            if (!resuming.get()) {
                resuming.set(true);
                this.pauseReason = pauseReason;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            // A pauseReason of 9 leaves an active download running; any other value pauses it.
            if (pauseReason != 9) {
                if (!pausing.get()) {
                    pausing.set(true);
                    pauseDownload();
                }
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadHelper.runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (InstallView listener : listeners) {
                        listener.setInstallText(StringDecoder2.decode(new byte[]{}, 151));
                    }
                }
            });
        } else {
            if (!starting.get()) {
                starting.set(true);
                // Both values are kept for the reports that follow.
                this.pauseReason = pauseReason;
                startDownloadTask();
                this.sourceType = sourceType;
            }
        }
    }

    /**
     * A null view is ignored.
     */
    public void removeListener(InstallView listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Unlike the one-time reports, this sends an event on every call.
     */
    public void setStatusAndNotify(final int newStatus) {
        status = newStatus;
        ThreadHelper.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView listener : listeners) {
                    listener.setInstallText(StringDecoder2.decode(new byte[]{}, 134));
                }
            }
        });
        AdReportHelper.reportEvent(adObject, sessionId);
    }

    /**
     * Does nothing once the file is complete and valid. The pause runs on the worker pool with the
     * current downloadId.
     */
    public void pauseDownload() {
        if (isDownloadComplete(status)) {
            return;
        }
        ThreadHelper.executeOnWorkerPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    public void release() {

    }

    /**
     * Used below API 24. It builds a file data URI by putting a decoded prefix before the path.
     */
    private void openInstaller(Context context, String apkPath) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 137));
        intent.setDataAndType(Uri.parse(StringDecoder2.decode(new byte[]{}, 3) + apkPath),
                StringDecoder2.decode(new byte[]{}, 22));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Describes the request to the download manager with the package, an encoded file name and the
     * URL. Any exception is swallowed, so downloadId keeps its previous value.
     */
    private void startDownload() {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder2.decode(new byte[]{}, 232), packageName);
            contentValues.put(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 117));
            contentValues.put(StringDecoder.decode(new byte[]{}, 225), CacheFileUtils.encodeFileName(downloadUrl));
            contentValues.put(StringDecoder2.decode(new byte[]{}, 144), 3);
            contentValues.put(StringDecoder2.decode(new byte[]{}, 180), downloadUrl);
            downloadId = DownloadManager.getInstance().start(contentValues);
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears the three guard flags so handleStatus can act again. Status 192 picks one view text,
     * and a paused status picks another.
     */
    public void resetStatus(final int newStatus) {
        starting.set(false);
        resuming.set(false);
        pausing.set(false);
        status = newStatus;
        ThreadHelper.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (newStatus == 192) {
                    for (InstallView listener : listeners) {
                        listener.setInstallText(StringDecoder2.decode(new byte[]{}, 234));
                    }
                } else {
                    if (Downloads.Impl.isStatusPause(status)) {
                        for (InstallView listener : listeners) {
                            listener.setInstallText(StringDecoder.decode(new byte[]{}, 189));
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets status 200 and installState 1 before launching the installer, so refresh and the poll
     * can settle the result. An exception stops the remaining steps without reporting.
     */
    public void beginDownload() {
        try {
            status = 200;
            String cachePath = CacheFileUtils.getCachePath(AdSdkManager.getInstance().getContext(), downloadUrl);
            ThreadHelper.runOnMain(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (InstallView listener : listeners) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 29));
                    }
                }
            });
            AdReportHelper.reportAdDetails(adObject);
            installState = 1;
            // From API 24, raw file URIs cannot be passed to other apps, so installApk shares the
            // file through a FileProvider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApk(AdSdkManager.getInstance().getContext(), cachePath);
            } else {
                openInstaller(AdSdkManager.getInstance().getContext(), cachePath);
            }

            // The manager is registered before the URL callback is added.
            AdDownloadManager.getInstance().register();
            AdDownloadManager.getInstance().addCallback(downloadUrl, downloadListener);
            schedulePoll();
        } catch (Exception ignored) {
        }
    }

    private void schedulePoll() {
        // 900000 ms is 15 minutes.
        ThreadHelper.postToMainDelayed(pollTask, 900000L);
    }

    /**
     * Shows a decoded prefix before the description. An empty description or a null context shows
     * nothing.
     */
    public void showToast(String description) {
        Context context = AdSdkManager.getInstance().getContext();
        if (!TextUtils.isEmpty(description)) {
            if (context != null) {
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, 234) + description, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Null and duplicate views are ignored.
     */
    public void addListener(InstallView listener) {
        if (listener == null) {
            return;
        }

        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Resetting the counter gives any later cancelTask cycle four fresh attempts. The manager
     * cancel and the notification cancel run on different threads.
     */
    public void cancelDownload() {
        retryCount.set(0);
        ThreadHelper.executeOnWorkerPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadHelper.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().cancel();
            }
        });
    }

    /**
     * The views are updated before the size check. A total of 0 or less returns before dividing,
     * so there is no division by zero.
     */
    public void onProgress(final long totalDownload, final long totalSize) {
        ThreadHelper.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView listener : listeners) {
                    String text = listener.getText().toString();
                    // Views already showing one particular decoded text are left unchanged.
                    if (!StringDecoder.decode(new byte[]{}, 79).equals(text)) {
                        listener.setInstallText(StringDecoder2.decode(new byte[]{}, 200));
                    }
                }
                if (totalSize <= 0) {
                    return;
                }
                // Integer percentage; for example, 30 of 120 gives 25.
                long progress = (totalDownload * 100) / totalSize;

                DownloadNotifier.getInstance().updateProgress(progress, appName);
            }
        });
    }

    /**
     * The content URI authority is the host app's package name plus a decoded suffix. The read
     * grant lets the installer open the file.
     */
    public void installApk(Context context, String file) {
        Uri apkUri = FileProviderHelper.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, 151), new File(file));
        final Intent install = new Intent(StringDecoder.decode(new byte[]{}, 149));
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(apkUri,
                StringDecoder2.decode(new byte[]{},
                        59));
        context.startActivity(install);
    }

    /**
     * Shows the description followed by a decoded suffix, under the same empty and null checks as
     * showToast.
     */
    public void showSuffixToast(String description) {
        Context context = AdSdkManager.getInstance().getContext();
        if (!TextUtils.isEmpty(description)) {
            if (context != null) {
                Toast.makeText(context, description + StringDecoder.decode(new byte[]{}, 204), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
