/*
 * Hashes an id with MD5 over its UTF-8 bytes and returns the digest as lowercase hex.
 */
package ad.stats.sdk.internal.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The key file's name: the MD5 of the app's id, in hex (32 characters). */
public class KeyFileName {
    public static String hash(String id) {
        try {
            // A null id is hashed as the text "null".
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(id).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // OR-ing with 0x100 forces three hex digits, so substring(1) keeps a leading zero:
                // byte 0x0A gives "10a", then "0a".
                sb.append(Integer.toHexString(0x100 | (b & 0xFF)).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
