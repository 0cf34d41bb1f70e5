/*
 * Turns a package name into a stable 32-character lowercase hex key by hashing it with MD5.
 */
package app.config.base.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The key of a package name: its MD5 as lowercase hex. */
public class PackageKey {
    public static String getKey(String pkg) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(pkg.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Masking with 0xff keeps each byte's value in 0 to 255, and %02x pads it to two hex
            // digits. For example, byte -1 becomes "ff" and byte 10 becomes "0a".
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this path turns a checked exception into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
