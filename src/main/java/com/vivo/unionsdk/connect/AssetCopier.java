/*
 * Copies one packaged asset into a target file on local storage, and offers a recursive delete
 * helper that the copy uses to reset the target's parent directory first. The asset is read from a
 * fixed asset folder joined with the given name and streamed in 8 KB chunks. An instance holds the
 * application context, a main-looper Handler, a listener and a path under the app's files
 * directory, while getPath returns null.
 */
package com.vivo.unionsdk.connect;

import android.content.Context;
import android.os.Handler;

import com.vivo.unionsdk.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public final class AssetCopier {
    private String cacheDir;
    private Context context = null;
    private Listener listener;
    private Handler handler = null;

    public interface Listener {
    }

    public AssetCopier(Context context, Listener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        // The Handler is bound to the main looper, so any work posted through it runs on the UI
        // thread.
        this.handler = new Handler(this.context.getMainLooper());
        // The path is only built under the internal files directory here; nothing is created on
        // disk.
        this.cacheDir = this.context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 98);
    }

    /**
     * Deletes depth-first, removing children before their directory, because File.delete fails on
     * a non-empty directory; null or nonexistent paths are ignored and delete results are not
     * checked.
     */
    public static void deleteRecursively(File file) {
        if (file != null) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                // listFiles returns null on an I/O error, and the directory delete is still
                // attempted in that case.
                if (listFiles == null || listFiles.length == 0) {
                    file.delete();
                    return;
                }
                for (int i = 0; i < listFiles.length; i++) {
                    deleteRecursively(listFiles[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * Returns true only when the whole asset was written and both streams closed without an
     * exception; a target that cannot be created, a missing asset or any read or write error gives
     * false.
     */
    public static boolean copyAsset(Context context, String str, File file) {
        boolean z = false;
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        OutputStream outputStream = null;
        // A target with no parent, such as a bare relative name, skips the directory reset.
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            // The target's parent directory is cleared before copying.
            deleteRecursively(parentFile);
            // The directory is recreated after the wipe so that createNewFile below can succeed.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger.e(StringDecoder2.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 192), e);
            }
        }
        // Catches both a thrown failure and createNewFile simply returning false.
        if (!file.exists()) {
            String str2 = StringDecoder2.decode(new byte[]{}, 123) + file.getAbsolutePath();
            Logger.e(StringDecoder2.decode(new byte[]{}, 61), str2);
            return false;
        }
        try {
            inputStream = context.getAssets().open(StringDecoder.decode(new byte[]{}, 241) + File.separator + str);
            bufferedInputStream = new BufferedInputStream(inputStream);
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            byte[] bArr = new byte[8192];
            while (true) {
                // Example: a 20000-byte asset reads 8192, 8192 and 3616 bytes, and then -1 ends
                // the loop.
                int read = bufferedInputStream.read(bArr, 0, 8192);
                if (read <= 0) {
                    break;
                }
                outputStream.write(bArr, 0, read);
            }
            // The streams are closed inside the try, so a failed flush or close leaves the result
            // false.
            outputStream.flush();
            outputStream.close();
            bufferedInputStream.close();
            z = true;
        } catch (Exception e) {
            Logger.w(StringDecoder2.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 59), e);
        } finally {
            // The closes here repeat the earlier ones on success and release the streams on
            // failure, with errors ignored.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return z;
    }

    public String getPath() {
        return null;
    }
}
