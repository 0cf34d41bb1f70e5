/*
 * Resolves the SDK's cache and data directories in the app's storage and provides small file
 * helpers for them. Most directory getters build a child with a fixed name under a base directory
 * and call mkdirs when it is absent. getGlobalCacheDir, getPrivateFile, getDataFile,
 * getDataDirFile and getDataDirCache only build the path. The root cache directory sits under
 * external cache storage when that is available and under internal cache otherwise, and several
 * SDK subdirectories hang below it. Keyed entries are named by getMd5Key's hash of the key, and
 * lookups by name or key refresh last-modified times when the file is found.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.constants.CharsetConstants;
import com.qq.e.comm.util.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class FileCacheUtil {
    /**
     * Tag passed to Logger for every message this class logs.
     */
    private static final String logTag = StringDecoder.listener(new byte[0], 216);

    /**
     * A null result comes only from a null root. Otherwise this is a fixed child of the root cache
     * directory, created when missing.
     */
    public static File getSdkCacheDir() {
        File rootCacheDir = getRootCacheDir();
        if (rootCacheDir == null) {
            return null;
        }
        File file = new File(rootCacheDir, StringDecoder.listener(new byte[0], 135));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Resolves against the application context's internal cache, so the result is the same
     * whichever Context the caller passes.
     */
    public static File getAppCacheDir(Context context) {
        File file = new File(context.getApplicationContext().getCacheDir(),
                StringDecoder2.timer(new byte[0], 242));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getCachedFile(String name) {
        // Stays null when name is empty or the SDK cache directory is unavailable. Otherwise the
        // File is returned even if nothing exists at that path, so callers must check exists().
        File file = null;
        try {
            File sdkCacheDir = getSdkCacheDir();
            if (!TextUtils.isEmpty(name) && sdkCacheDir != null && sdkCacheDir.exists()) {
                file = new File(sdkCacheDir, name);
                if (file.exists()) {
                    // Refreshing the timestamp marks the file as just used.
                    file.setLastModified(System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            // Exceptions are logged, and the method still returns whatever File was built before
            // the failure.
            Logger.logException(logTag, StringDecoder.listener(new byte[0], 150), e);
        }
        return file;
    }

    public static void deleteRecursively(File file) {
        // Acts only on directories, so a null or plain-file argument is left untouched.
        if (file != null && file.isDirectory()) {
            for (File child : file.listFiles()) {
                if (child.isDirectory()) {
                    // Subdirectories are emptied before deletion because File.delete does not
                    // remove a non-empty directory.
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
            file.delete();
        }
    }

    public static void writeStringToFile(File file, String content) {
        // A null file or empty content writes nothing, so an existing file is neither created nor
        // truncated.
        if (file != null && !TextUtils.isEmpty(content)) {
            try {
                // Opens without append, so any previous content is replaced. An IOException is
                // dropped and the method returns normally.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(content.getBytes(CharsetConstants.DEFAULT_CHARSET));
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Sums file lengths recursively, and a null or non-directory argument yields 0. For example, a
     * folder holding a 10-byte file and a subfolder with a 5-byte file gives 15.
     */
    public static long getFolderSize(File file) {
        long totalSize = 0;
        if (file != null && file.isDirectory()) {
            for (File child : file.listFiles()) {
                totalSize += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        }
        return totalSize;
    }

    /**
     * Unlike most getters here, this only builds the path and does not create the directory.
     */
    public static File getGlobalCacheDir() {
        return new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
                StringDecoder2.timer(new byte[0], 68));
    }

    /**
     * Uses the same internal-cache base as getAppCacheDir, with a different fixed child name.
     */
    public static File getContextCacheDir(Context context) {
        File file = new File(context.getApplicationContext().getCacheDir(),
                StringDecoder.listener(new byte[0], 184));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    // The cached file is returned only while its companion file exists; a companion left without it is removed.
    public static File getCachedFileByKey(String key) {
        try {
            File sdkDataCacheDir = getSdkDataCacheDir();
            if (sdkDataCacheDir != null) {
                // The hash of the key names the cached file. Its companion has the same name plus
                // a fixed suffix.
                String md5Key = getMd5Key(key);
                if (!TextUtils.isEmpty(md5Key)) {
                    File companionFile = new File(sdkDataCacheDir, md5Key
                            + StringDecoder2.timer(new byte[0], 9));
                    File cachedFile = new File(sdkDataCacheDir, md5Key);
                    if (companionFile.exists()) {
                        if (cachedFile.exists()) {
                            // Both timestamps are refreshed together so the pair looks equally
                            // recent.
                            cachedFile.setLastModified(System.currentTimeMillis());
                            companionFile.setLastModified(System.currentTimeMillis());
                            Logger.logFormat(logTag, StringDecoder.listener(new byte[0], 230),
                                    new Object[]{cachedFile.getName()});
                            return cachedFile;
                        }
                        companionFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged and end as a null result, the same as a miss.
            Logger.logException(logTag, StringDecoder2.timer(new byte[0], 69), e);
        }
        return null;
    }

    /**
     * getExternalCacheDir returns null when external storage is unavailable, and then the internal
     * cache directory is used.
     */
    public static File getExternalOrInternalCacheDir() {
        File externalCacheDir = GDTADManager.getInstance().getAppContext().getApplicationContext()
                .getExternalCacheDir();
        File cacheDir = GDTADManager.getInstance().getAppContext().getApplicationContext()
                .getCacheDir();
        return externalCacheDir == null ? cacheDir : externalCacheDir;
    }

    public static String readFileToString(File file) {
        // Stays null for a null or missing file and when reading throws IOException.
        String content = null;
        if (file != null && file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                // The buffer is sized from available(), filled by a single read, then decoded with
                // DEFAULT_CHARSET.
                byte[] bytes = new byte[fileInputStream.available()];
                fileInputStream.read(bytes);
                content = new String(bytes, CharsetConstants.DEFAULT_CHARSET);
            } catch (IOException e) {
                return content;
            } finally {
                // Closing in finally covers both the success path and the early return from the
                // catch.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return content;
    }

    /**
     * Delegates to Md5Util, and its output becomes the on-disk file name for keyed entries.
     */
    public static String getMd5Key(String key) {
        return Md5Util.encode(key);
    }

    public static File getRootCacheDir() {
        // Root of the cache tree that getSdkCacheDir, getNamedCacheDir, getSdkDataCacheDir and
        // getSdkAltCacheDir build on.
        File file = new File(getExternalOrInternalCacheDir(),
                StringDecoder2.timer(new byte[0], 154));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Returns the keyed path under getDataCacheDir without checking or touching the file. It
     * returns null only when the hash is empty.
     */
    public static File getFileForKey(String key) {
        File dataCacheDir = getDataCacheDir();
        if (dataCacheDir != null) {
            String md5Key = getMd5Key(key);
            if (!TextUtils.isEmpty(md5Key)) {
                return new File(dataCacheDir, md5Key);
            }
        }
        return null;
    }

    public static File getPrivateDir() {
        // getDir with mode 0 returns a private app directory and creates it if needed, so the
        // following mkdirs has nothing left to create once that succeeds.
        File file = new File(GDTADManager.getInstance().getAppContext()
                .getDir(StringDecoder.listener(new byte[0], 245), 0).getAbsolutePath());
        file.mkdirs();
        return file;
    }

    public static File getPrivateFile(String name) {
        // Points to a fixed file name inside the directory called name under getDataDirectory.
        // Nothing is created.
        return new File(getDataDirFile(name).getAbsolutePath() + File.separator
                + StringDecoder2.timer(new byte[0], 117));
    }

    /**
     * Holds getFileForKey's entries under the private app-data directory rather than the cache.
     */
    public static File getDataCacheDir() {
        File file = new File(getDataDirectory(),
                StringDecoder.listener(new byte[0], 123));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getDataFile(String name) {
        // Joins name onto getDataDirCache's path, and the parent is not created here.
        return new File(getDataDirCache() + File.separator + name);
    }

    public static File getNamedCacheDir() {
        File rootCacheDir = getRootCacheDir();
        if (rootCacheDir == null) {
            return null;
        }
        File file = new File(rootCacheDir, StringDecoder.listener(new byte[0], 48));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getDataDirFile(String name) {
        return new File(getDataDirectory().getAbsolutePath() + File.separator + name);
    }

    public static File getCacheRootSubdir() {
        // Creates its fixed child of the app context's internal cache when missing, the same way
        // getInternalCacheDir and getInternalTempDir do with their own names.
        File file = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
                StringDecoder2.timer(new byte[0], 40));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getDataDirCache() {
        return new File(getDataDirectory().getAbsolutePath() + File.separator
                + StringDecoder.listener(new byte[0], 127));
    }

    public static File getDataDirectory() {
        // getDir with mode 0 returns the app's private directory of that name and creates it if
        // absent. getDataDirFile, getDataDirCache and getDataCacheDir all resolve against it.
        return GDTADManager.getInstance().getAppContext()
                .getDir(StringDecoder2.timer(new byte[0], 252), 0);
    }

    public static File getInternalCacheDir() {
        File file = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
                StringDecoder.listener(new byte[0], 21));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getInternalTempDir() {
        File file = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
                StringDecoder.listener(new byte[0], 1));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Holds the cached-file and companion pairs that getCachedFileByKey looks up.
     */
    public static File getSdkDataCacheDir() {
        File rootCacheDir = getRootCacheDir();
        if (rootCacheDir == null) {
            return null;
        }
        File file = new File(rootCacheDir, StringDecoder.listener(new byte[0], 32));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Another fixed child of the root cache directory, built the same way as getSdkDataCacheDir.
     */
    public static File getSdkAltCacheDir() {
        File rootCacheDir = getRootCacheDir();
        if (rootCacheDir == null) {
            return null;
        }
        File file = new File(rootCacheDir, StringDecoder.listener(new byte[0], 69));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
