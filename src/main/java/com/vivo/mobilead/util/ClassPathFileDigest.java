/*
 * Finds a named file inside the paths parsed from the class loader's string form, then reports
 * that file's digest as uppercase hex or its length. getClassPathEntries turns
 * ClassLoader.toString() into candidate directories, and findClassPathFile returns the first one
 * that contains the file. Both public methods repeat that lookup on every call. All failures
 * collapse into a sentinel: "" for the digest and -1 for the length.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2;

public class ClassPathFileDigest {

    private ClassPathFileDigest() {
    }

    /**
     * 遍历找可行文件
     */
    private static File findClassPathFile() {
        // Any Throwable, including security or parsing errors, makes the search return null, the
        // same as finding nothing.
        try {
            String[] paths = getClassPathEntries();
            if (paths != null) {
                for (String path : paths) {
                    // Empty entries are skipped and the rest are trimmed, because the parsed
                    // pieces may carry whitespace around the separators.
                    if (!TextUtils.isEmpty(path)) {
                        File f = new File(path.trim(), u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 5));
                        if (f.exists()) {
                            return f;
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    private static String[] getClassPathEntries() {
        ClassLoader l = ClassPathFileDigest.class.getClassLoader();
        if (l == null) {
            return null;
        }
        // The paths come from the loader's toString text, so the result depends on that text's
        // format. If the marker is not found, null is returned and the callers report their
        // sentinels.
        String t = l.toString();
        int end = t.indexOf(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 237));
        if (end != -1) {
            String ct = t.substring(end);
            // The first call removes literal occurrences, while replaceAll treats its pattern as a
            // regular expression.
            ct = ct.replace(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 200), "").replaceAll(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 174), "");
            String[] paths = ct.split(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 181));
            return paths;
        }
        return null;
    }

    public static String getFileDigest() {
        try {
            File file = findClassPathFile();
            if (file != null) {
                return computeFileDigest(file);
            }
        } catch (Throwable t) {
        }
        return "";
    }

    public static long getFileLength() {
        try {
            File file = findClassPathFile();
            if (file != null) {
                // File.length returns 0 if the file disappears between the lookup and this call.
                return file.length();
            }
        } catch (Throwable t) {
        }
        return -1L;
    }

    private static String computeFileDigest(File f) {
        // Directories and missing files are rejected before any stream is opened.
        if (f == null || !f.isFile()) {
            return "";
        }
        String result = "";
        MessageDigest mdl = null;
        FileInputStream fis = null;
        try {
            mdl = MessageDigest.getInstance(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 211));
            fis = new FileInputStream(f);
            // * binds tighter than <<, so this is (20 * 1) << 10 = 20480 bytes.
            byte[] buffer = new byte[20 * 1 << 10];
            int len;
            // Reading in chunks keeps memory use fixed however large the file is.
            while ((len = fis.read(buffer)) != -1) {
                mdl.update(buffer, 0, len);
            }
            // If any read or digest step throws, result stays "" and no partial hash is returned.
            byte[] b = mdl.digest();
            result = toHex(b);
        } catch (Exception e) {

        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {

                }
            }
        }
        return result;
    }

    private static String toHex(byte[] buffer) {
        if (buffer == null || buffer.length <= 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buffer.length; i++) {
            // & 0xff stops sign extension. For example, byte -1 gives 255, which is "ff", and byte
            // 10 gives "a", which is then padded.
            String hex = Integer.toHexString(buffer[i] & 0xff);
            if (hex.length() == 1) {
                // One-digit values get the helper's string put before them, so every byte adds the
                // same number of characters.
                sb.append(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 230));
            }
            sb.append(hex);
        }

        // Uppercase output, unlike the lowercase hex that CipherHelper produces.
        return sb.toString().toUpperCase();
    }

}
