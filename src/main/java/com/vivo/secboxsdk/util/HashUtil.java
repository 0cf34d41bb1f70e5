/*
 * Static helpers that read class path entries from the text of this class's loader, compute an
 * upper-case hex digest of a file's contents and test byte arrays for null or empty. fileDigest
 * streams the file into a MessageDigest and passes the result to toHex. Failures are logged
 * through Logger and turned into an empty string.
 */
package com.vivo.secboxsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class HashUtil {
    /**
     * Parses the text of ClassLoader.toString(). It keeps everything from the first occurrence of
     * a marker, strips two patterns and splits the rest. It returns null when there is no loader
     * or the marker is absent.
     */
    public static String[] getClassPath() {
        ClassLoader classLoader = HashUtil.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String classLoaderInfo = classLoader.toString();
        int index = classLoaderInfo.indexOf(StringDecoder.decode(new byte[]{}, 75));
        if (index != -1) {
            String classpath = classLoaderInfo.substring(index);
            // replace removes literal text, while replaceAll and split both treat their argument
            // as a regular expression.
            return classpath.replace(StringDecoder.decode(new byte[]{}, 179), "").replaceAll(StringDecoder.decode(new byte[]{}, 77), "").split(StringDecoder2.decode(new byte[]{}, 233));
        }
        return null;
    }

    private static String toHex(byte[] bArr) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            // Masking with 255 maps signed bytes to 0..255. For example, byte -1 gives "ff" and
            // byte 10 gives "a". One-digit results like "a" get an extra prefix string appended
            // before them.
            String hex = Integer.toHexString(bArr[i] & 255);
            if (hex.length() == 1) {
                buffer.append(StringDecoder2.decode(new byte[]{}, 93));
            }
            buffer.append(hex);
        }
        return buffer.toString().toUpperCase();
    }

    /**
     * Returns "" when the path is not a regular file, for example when it is missing or a
     * directory. It also returns "" on any algorithm or read error, so callers cannot tell these
     * cases apart.
     */
    public static String fileDigest(File file) {
        String errMsg;
        if (!file.isFile()) {
            return "";
        }
        MessageDigest messagedigest = null;
        FileInputStream in = null;
        // Reads the file in 20480-byte chunks. Only the len bytes each read returns are fed to the
        // digest, so a short final read adds no stale buffer contents.
        byte[] buffer = new byte[20480];
        try {
            try {
                messagedigest = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 54));
                in = new FileInputStream(file);
                while (true) {
                    int len = in.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    messagedigest.update(buffer, 0, len);
                }
            } catch (Exception ex) {
                String tag = StringDecoder2.decode(new byte[]{}, 91);
                errMsg = StringDecoder.decode(new byte[]{}, 36) + ex.getMessage();
                Logger.logErrorWithCause(tag, errMsg, ex);
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        errMsg = StringDecoder2.decode(new byte[]{}, 202) + e.getMessage();
                        Logger.logErrorWithCause(StringDecoder.decode(new byte[]{}, 94), errMsg, e);
                    }
                }
                return "";
            }
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    errMsg = StringDecoder2.decode(new byte[]{}, 45) + e.getMessage();
                    Logger.logErrorWithCause(StringDecoder2.decode(new byte[]{}, 151), errMsg, e);
                }
            }
            throw th;
        }
        // On success a close failure is only logged, and the digest is still returned.
        try {
            in.close();
        } catch (IOException e) {
            errMsg = StringDecoder2.decode(new byte[]{}, 147) + e.getMessage();
            Logger.logErrorWithCause(StringDecoder2.decode(new byte[]{}, 82), errMsg, e);
        }
        return toHex(messagedigest.digest());
    }

    public static boolean isNullOrEmpty(byte[] value) {
        return value == null || value.length == 0;
    }
}
