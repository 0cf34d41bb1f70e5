/*
 * Hashes bytes with SHA-256 and returns the 32-byte digest as 64 lower-case hex characters.
 */
package AdTypes.Sdk.util.decode.store;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** A digest of bytes as lower-case hex (SHA-256). */
public class Sha256Hex {
    public static String hash(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // OR-ing with 0x100 forces three hex digits so that substring(1) keeps a leading
                // zero: byte 0x0A gives "10a", then "0a".
                sb.append(Integer.toHexString(0x100 | (b & 0xFF)).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
