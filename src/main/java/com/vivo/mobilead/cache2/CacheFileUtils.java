/*
 * Maps ad download URLs to cache file paths, checks cached files by size and prunes both the
 * download manager's records and the cache directory. getCachePath builds a path from
 * encodeFileName's Base64-derived name, and findDownloadId matches the same name against each
 * download's hint. trimCacheFiles and cleanExpiredFiles share two phases: first they cancel
 * download records past a limit, collecting the file names of the records that remain, then they
 * scan the cache directory and delete surplus files whose paths are not in that list. Exceptions
 * are swallowed, so failures show up only as "", -1, false or no action.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.AdSdkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringCipher;

public class CacheFileUtils {
    /**
     * Returns "" for a null context or empty URL, otherwise the cache directory plus a decoded
     * segment plus the encoded file name.
     */
    public static String getCachePath(Context context, String downloadUrl) {
        if (context == null || TextUtils.isEmpty(downloadUrl)) {
            return "";
        }
        String path = context.getCacheDir() + StringCipher.decode(new byte[]{}, 93) + encodeFileName(downloadUrl);
        // Below API 24 the path moves under external storage; if that lookup throws, the internal
        // cache path built above is kept.
        if (Build.VERSION.SDK_INT < 24) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + StringCipher.decode(new byte[]{}, 149) + StringCipher.decode(new byte[]{}, 42) + encodeFileName(downloadUrl);
            } catch (Exception e) {
            }
        }
        return path;
    }

    /**
     * Pauses every record returned by a query with no filter arguments, by id; an exception from
     * any one call silently ends the loop, leaving later records running.
     */
    public static void pauseAllDownloads() {
        try {
            List<DownloadInfo> queryDownloads = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (queryDownloads == null || queryDownloads.size() <= 0) {
                return;
            }
            for (DownloadInfo downloadInfo : queryDownloads) {
                DownloadManager.getInstance().pause(downloadInfo.getId());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Base64 flag 2 is NO_WRAP, so the name has no line breaks; '/' becomes '_' so it cannot split
     * into directories, while '+' and '=' stay. For example "ab?" gives bytes 61 62 3F, Base64
     * "YWI/", then "YWI_" plus the decoded suffix. A null URL throws in getBytes and the decoded
     * fallback from the first line is returned instead.
     */
    public static String encodeFileName(String downloadUrl) {
        String encoded = StringDecoder.decode(new byte[]{}, 39);
        try {
            String charset = StringDecoder.decode(new byte[]{}, 20); // a lost name: Base64 text is ASCII either way
            // getBytes uses the platform default charset, so the same URL can only be relied on to
            // map to the same name on one platform.
            encoded = new String(Base64.encode(downloadUrl.getBytes(), 2), TextUtils.isEmpty(charset) ? "US-ASCII" : charset).replace('/', '_');
            encoded = encoded + StringCipher.decode(new byte[]{}, 190);
            return encoded;
        } catch (Exception e) {
            return encoded;
        }
    }

    public static void trimCacheFiles() {
        try {
            // Names of download records that survive the limit; files with these names are spared
            // in the directory phase.
            List arrayList = new ArrayList();
            List<DownloadInfo> queryDownloads = DownloadManager.getInstance().queryDownloads(null, null, null);
            DownloadInfo downloadInfo;
            if (queryDownloads != null && queryDownloads.size() > 0) {
                for (DownloadInfo fileName : queryDownloads) {
                    arrayList.add(fileName.getFileName());
                }
                // keep at most five downloads, dropping the oldest ones
                while (queryDownloads.size() > 5) {
                    // Each record removed from the front of the query result is cancelled and
                    // loses both its file and a companion file named with a decoded suffix, and
                    // its name leaves the keep list. With 8 records, the first 3 go and 5 names
                    // remain.
                    downloadInfo = queryDownloads.remove(0);
                    DownloadManager.getInstance().cancel(downloadInfo.getId());
                    deleteFile(downloadInfo.getFileName());
                    deleteFile(downloadInfo.getFileName() + StringCipher.decode(new byte[]{}, 13));
                    arrayList.remove(downloadInfo.getFileName());
                }
            }
            // Without an SDK context the directory phase is skipped entirely.
            Context c = AdSdkManager.getInstance().getContext();
            if (c != null) {
                File file = new File(c.getCacheDir() + StringCipher.decode(new byte[]{}, 204));
                if (Build.VERSION.SDK_INT < 24) {
                    try {
                        file = new File(Environment.getExternalStorageDirectory().getPath() + StringCipher.decode(new byte[]{}, 186) + StringCipher.decode(new byte[]{}, 83));
                    } catch (Exception e) {
                    }
                }
                // listFiles returns null when the directory is missing or not a directory, which
                // skips the scan.
                File[] listFiles = file.listFiles();
                List arrayList2 = new ArrayList();
                List arrayList3 = new ArrayList();
                if (listFiles != null && listFiles.length > 0) {
                    String path;
                    for (File file2 : listFiles) {
                        path = file2.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            // Paths ending in a decoded suffix are capped separately from all
                            // other files, each group at five.
                            if (path.endsWith(StringCipher.decode(new byte[]{}, 41))) {
                                arrayList2.add(path);
                            } else {
                                arrayList3.add(path);
                            }
                        }
                    }
                    int size = arrayList2.size();
                    int i = 1;
                    // files of live downloads are kept and passed over
                    int kept = 0;
                    // Each pass either deletes the entry at index kept, so the next one slides
                    // into place, or advances kept past a live file. Because kept equals passes
                    // made minus deletions and passes stop before size, kept always stays inside
                    // the list. With 8 suffixed files and none live, 3 are deleted; if all are
                    // live, nothing is deleted after 7 passes.
                    while (arrayList2.size() > 5 && i < size) {
                        // A decoded segment is stripped from the path before it is compared with
                        // download names, and the stripped path is what gets deleted.
                        path = ((String) arrayList2.get(kept)).replace(StringDecoder.decode(new byte[]{}, 24), "");
                        if (!arrayList.contains(path)) {
                            new File(path).delete();
                            arrayList2.remove(kept);
                        } else {
                            kept++;
                        }
                        i++;
                    }
                    size = arrayList3.size();
                    kept = 0;
                    // Same bounded walk for the non-suffixed files, compared by their full path
                    // without stripping.
                    for (int i2 = 1; arrayList3.size() > 5 && i2 < size; i2++) {
                        path = (String) arrayList3.get(kept);
                        if (!arrayList.contains(path)) {
                            new File(path).delete();
                            arrayList3.remove(kept);
                        } else {
                            kept++;
                        }
                    }
                }
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Size is whole KB, truncated, and the bounds are strict: with an expected 100 KB, only 91 to
     * 109 KB are accepted. A missing file reads as length 0 but is rejected by the exists check
     * anyway.
     */
    public static boolean isCachedFileValid(Context context, String downloadUrl, long expectedSizeKb) {
        boolean valid = false;
        if (!(context == null || TextUtils.isEmpty(downloadUrl))) {
            File file = new File(getCachePath(context, downloadUrl));
            long length = file.length() / 1024;
            if (file.exists()) {
                long toleranceKb = 10;
                // size in KB must be within 10 KB of the expected size
                if (length > expectedSizeKb - toleranceKb && length < toleranceKb + expectedSizeKb) {
                    valid = true;
                }
            }
        }
        return valid;
    }

    /**
     * Empty paths are ignored, and a false result from delete goes unreported.
     */
    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                new File(path).delete();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Like trimCacheFiles, but it first drops records by age before applying the count limit.
     */
    public static void cleanExpiredFiles() {
        try {
            List arrayList = new ArrayList();
            List<DownloadInfo> queryDownloads = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (queryDownloads != null && queryDownloads.size() > 0) {
                for (DownloadInfo downloadInfo : queryDownloads) {
                    // downloads untouched for more than two days are dropped
                    if (System.currentTimeMillis() - downloadInfo.getLastMod() > 172800000) {
                        DownloadManager.getInstance().cancel(downloadInfo.getId());
                        deleteFile(downloadInfo.getFileName());
                        deleteFile(downloadInfo.getFileName() + StringCipher.decode(new byte[]{}, 58));
                    } else {
                        // Only unexpired records add their file name to the keep list.
                        arrayList.add(downloadInfo.getFileName());
                    }
                }
                // The keep list loses a name only when its record is dropped here; names of
                // expired records were never added.
                while (queryDownloads.size() > 5) {
                    DownloadInfo downloadInfo2 = queryDownloads.remove(0);
                    DownloadManager.getInstance().cancel(downloadInfo2.getId());
                    deleteFile(downloadInfo2.getFileName());
                    deleteFile(downloadInfo2.getFileName() + StringDecoder.decode(new byte[]{}, 123));
                    arrayList.remove(downloadInfo2.getFileName());
                }
            }
            Context c = AdSdkManager.getInstance().getContext();
            if (c != null) {
                // The directory choice matches getCachePath's internal cache and pre-API-24
                // external storage.
                File file = new File(c.getCacheDir() + StringDecoder.decode(new byte[]{}, 189));
                if (Build.VERSION.SDK_INT < 24) {
                    try {
                        file = new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, 123) + StringCipher.decode(new byte[]{}, 130));
                    } catch (Exception e) {
                    }
                }
                File[] listFiles = file.listFiles();
                List arrayList2 = new ArrayList();
                List arrayList3 = new ArrayList();
                if (listFiles != null && listFiles.length > 0) {
                    String path;
                    for (File file2 : listFiles) {
                        path = file2.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            if (path.endsWith(StringCipher.decode(new byte[]{}, 203))) {
                                arrayList2.add(path);
                            } else {
                                arrayList3.add(path);
                            }
                        }
                    }
                    int size = arrayList2.size();
                    int i = 1;
                    // files of live downloads are kept and passed over
                    int kept = 0;
                    // Same bounded walk as in trimCacheFiles: kept never passes the list's end,
                    // and the stripped path is compared and deleted.
                    while (arrayList2.size() > 5 && i < size) {
                        path = ((String) arrayList2.get(kept)).replace(StringDecoder.decode(new byte[]{}, 38), "");
                        if (!arrayList.contains(path)) {
                            new File(path).delete();
                            arrayList2.remove(kept);
                        } else {
                            kept++;
                        }
                        i++;
                    }
                    size = arrayList3.size();
                    kept = 0;
                    // Non-suffixed files are compared by full path, capped at five unless they
                    // belong to live downloads.
                    for (int i2 = 1; arrayList3.size() > 5 && i2 < size; i2++) {
                        path = (String) arrayList3.get(kept);
                        if (!arrayList.contains(path)) {
                            new File(path).delete();
                            arrayList3.remove(kept);
                        } else {
                            kept++;
                        }
                    }
                }
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Returns -1 for an empty package name, no matching record or any exception. The query filters
     * by package through the second argument.
     */
    public static long findDownloadId(String packageName, String downloadUrl) {
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }
        try {
            List<DownloadInfo> queryDownloads = DownloadManager.getInstance().queryDownloads(null, new String[]{packageName}, null);
            if (queryDownloads == null || queryDownloads.size() <= 0) {
                return -1;
            }
            for (DownloadInfo downloadInfo : queryDownloads) {
                // A hint matches either the bare encoded name or the name plus a decoded suffix;
                // the first matching record in query order wins.
                if (encodeFileName(downloadUrl).equals(downloadInfo.getHint()) || (encodeFileName(downloadUrl) + StringDecoder.decode(new byte[]{}, 159)).equals(downloadInfo.getHint())) {
                    return downloadInfo.getId();
                }
            }
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Uses the SDK's context; with a null context getCachePath gives "", and the result of delete
     * is not checked in either case.
     */
    public static void deleteCachedFile(String downloadUrl) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            try {
                new File(getCachePath(AdSdkManager.getInstance().getContext(), downloadUrl)).delete();
            } catch (Exception e) {
            }
        }
    }
}
