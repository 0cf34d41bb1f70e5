/*
 * Unpacks a zip stream into a directory and removes file trees, either synchronously or on a
 * worker pool. extractZip walks the entries in order, creating directories with mkdirs and files
 * with createFileWithParents. It reports any failure as a false result rather than an exception,
 * and files written before a failure stay on disk. Deletions made through deleteAsync are
 * serialized on the ZipUtils class lock.
 */
package com.vivo.mobilead.cache4;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecryptor;

public class ZipUtils {

    public static boolean extractZip(String extractPath, InputStream is) {
        boolean extractOk = true;
        File destDir = new File(extractPath);
        OutputStream out = null;
        ZipInputStream inzip = null;
        try {
            if (!destDir.exists()) {
                mkdirs(destDir);
            }
            // Each entry path is built by appending the raw entry name to this prefix.
            extractPath = destDir.getAbsolutePath() + StringDecryptor.decode(new byte[]{}, 17);
            // The constructor that takes a charset for entry names exists only from API level 24;
            // older levels use the one-argument constructor.
            if (Build.VERSION.SDK_INT >= 24) {
                Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, 66));
                inzip = new ZipInputStream(is, charset);
            } else {
                inzip = new ZipInputStream(is);
            }
            byte[] buffer = new byte[20480];
            while (true) {
                ZipEntry ze = inzip.getNextEntry();
                if (ze == null) {
                    break;
                }
                File newFile = new File(extractPath + ze.getName());
                // An entry whose name contains this marker string stops extraction at once and
                // makes the result false; entries already written are kept.
                if (ze.getName().contains(StringDecryptor.decode(new byte[]{}, 216))) {
                    extractOk = false;
                    break;
                }
                if (ze.isDirectory()) {
                    mkdirs(newFile);
                } else {
                    int length;
                    try {
                        // An existing file is deleted first so it is created fresh. A failed
                        // delete is ignored, and the stream below then overwrites whatever
                        // remains.
                        if (newFile.exists()) {
                            newFile.delete();
                        }
                    } catch (Exception e) {
                    }
                    createFileWithParents(newFile);
                    out = new FileOutputStream(newFile);
                    while (true) {
                        // Reads at most 4096 bytes per call into the 20480-byte buffer.
                        length = inzip.read(buffer, 0, 4096);
                        // retry once when the stream returned no data
                        if (length == 0) {
                            length = inzip.read(buffer, 0, 4096);
                        }
                        if (length < 0) {
                            break;
                        } else if (length == 0) {
                            break;
                        } else {
                            out.write(buffer, 0, length);
                        }
                    }
                    // A second zero-length read ends the copy with length 0; the IOException
                    // thrown here is caught below, logged, and turns the result false.
                    if (length == 0) {
                        closeQuietly(out);
                        throw new IOException(StringDecryptor.decode(new byte[]{}, 250));
                    }
                    closeQuietly(out);
                }
            }
        } catch (Exception e) {
            // Any failure, including write errors and the zero-read case, is logged and reported
            // as false instead of being rethrown.
            LogUtil.logError(StringDecryptor.decode(new byte[]{}, 212), e.getMessage());
            extractOk = false;
        } finally {
            // out may already have been closed inside the loop; errors from flushing are ignored.
            if (out != null) {
                try {
                    out.flush();
                } catch (Exception e) {
                }
                closeQuietly(out);
            }
            closeQuietly(inzip);
        }
        return extractOk;
    }

    /**
     * Children are deleted before their parent because a non-empty directory cannot be removed;
     * failed deletes are ignored and nothing is reported.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        deleteRecursively(f);
                    }
                }
            }
            file.delete();
        }
    }

    // Creates the missing directories from the top down and stops at the first failure.
    private static boolean mkdirs(File dest) {
        boolean bRet = true;
        try {
            Stack<File> stack = new Stack<>();
            File f = dest;
            // Walks upward collecting every missing ancestor, so the top of the stack is the
            // highest missing directory.
            while (f != null && !f.exists()) {
                stack.push(f);
                f = f.getParentFile();
            }
            while (stack.size() > 0) {
                f = (File) stack.pop();
                // After the first failed mkdir, !bRet short-circuits, so no deeper directory is
                // attempted and the remaining entries are only popped.
                if (!bRet || !f.mkdir()) {
                    bRet = false;
                }
            }
        } catch (Exception e) {
            bRet = false;
        }
        return bRet;
    }

    /**
     * Unlike FileUtils.closeQuietly, this swallows every Throwable from close, runtime ones
     * included.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Returns at once. Null or empty paths are skipped, and errors are logged on the worker thread
     * rather than thrown to the caller.
     */
    public static void deleteAsync(final String path) {
        ThreadHelper.executeOnWorkerPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        // Holding the class lock keeps two async deletions from walking the same
                        // tree concurrently; extractZip does not take this lock.
                        synchronized (ZipUtils.class) {
                            ZipUtils.deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    LogUtil.logError(StringDecryptor.decode(new byte[]{}, 172), e.getMessage());
                }
            }
        });
    }

    /**
     * Creates any missing parent directories without checking whether that worked, then creates
     * the file. Returns false when the file already exists, and I/O errors propagate unchanged.
     */
    private static boolean createFileWithParents(File file) throws IOException {
        File parent = file.getParentFile();
        if (!(parent == null || parent.exists())) {
            mkdirs(parent);
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }
}
