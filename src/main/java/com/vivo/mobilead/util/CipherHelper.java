/*
 * Provides one shared helper that turns a text key into cipher key bytes and uses a single Cipher
 * to encrypt strings to Base64 text and to decrypt Base64 text back to strings. A key string is
 * hashed by hashHex after a fixed suffix is appended, and the bytes of that hex text become the
 * SecretKeySpec material; getKey runs the SDK app id through the same derivation. Every encrypt
 * and decrypt path ends in cryptBytes, which re-initializes the shared Cipher under a lock before
 * each operation, always with the same static IV.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2;

public class CipherHelper {

    /**
     * 默认IV
     */
    private static byte[] iv = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    /**
     * Created once in the constructor and shared by every call. It stays null if the
     * transformation cannot be obtained, and then cryptBytes throws: decrypt turns that into an
     * empty string, while encrypt passes it to the caller.
     */
    private Cipher cipher;

    private static final String tag = u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 183);

    /**
     * The holder class is initialized only on the first getInstance call, so the JVM's class
     * initialization builds the single instance exactly once, without explicit locking.
     */
    public static class SingletonHolder {
        private final static CipherHelper INSTANCE = new CipherHelper();

        public static CipherHelper getInstance() {
            return INSTANCE;
        }
    }

    public static CipherHelper getInstance() {
        return CipherHelper.SingletonHolder.getInstance();
    }

    /**
     * 计算字符串摘要
     * @param str 待计算串
     * @return 小写十六进制摘要，失败返回空串
     */
    private final String hashHex(String str) {
        // Each digest byte becomes two table characters, first the high nibble and then the low
        // nibble. For example, 0x3C gives '3' then 'C', which becomes "3c" after the final
        // lowercasing.
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        try {
            // getBytes uses the platform default charset, so the same key text could hash
            // differently where that default differs.
            byte[] btInput = str.getBytes();
            // 使用指定的字节更新摘要
            MessageDigest mdInst =
                    MessageDigest.getInstance(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{86, 82, 69, 107, 10}, 24));
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char tmp[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to an int before the shift, and & 0xf keeps only the
                // nibble. For example, byte -1 becomes 0xFFFFFFFF, and >>> 4 & 0xf gives 15, which
                // is 'F'.
                tmp[k++] = hexDigits[byte0 >>> 4 & 0xf];
                tmp[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(tmp).toLowerCase();
        } catch (Exception e) {
            // Any failure, including an unavailable algorithm or a null str, yields "".
            // deriveKeyBytes then swaps in its fallback string.
            return "";
        }
    }


    private CipherHelper() {
        try {
            // Failures are only logged, so construction never throws and cipher may remain null.
            cipher = Cipher.getInstance(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 100));
        } catch (NoSuchAlgorithmException e) {

            LogUtil.logError(tag, e.getMessage() + "");
        } catch (NoSuchPaddingException e) {
            LogUtil.logError(tag, e.getMessage() + "");
        } catch (Exception e) {
            LogUtil.logError(tag, e.getMessage() + "");
        }
    }

    public String decrypt(String code, String key) {
        return decrypt(code, deriveKeyBytes(key));
    }

    public String decrypt(String code, byte[] keyBytes) {
        try {
            // The input must be Base64 text. Malformed Base64, a wrong key or bad padding all end
            // in the catch and give "" rather than an exception.
            byte[] array = decryptBytes(Base64.decode(code, Base64.DEFAULT), keyBytes);
            String result = new String(array, u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 151));
            return result;
        } catch (Exception e) {
            return "";
        }
    }
    private byte[] decryptBytes(byte[] content, byte[] keyBytes) throws Exception {
        return cryptBytes(content, keyBytes, Cipher.DECRYPT_MODE);
    }

    /**
     * synchronized because the one Cipher is stateful: init followed by doFinal must not
     * interleave with another thread's call, or one caller could run under the other's key or
     * mode.
     */
    private synchronized byte[] cryptBytes(byte[] content, byte[] keyBytes, int mode) throws Exception {
        SecretKeySpec key = new SecretKeySpec(keyBytes, u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 87));
        // The same IV is used for every operation, so encrypting with one key and decrypting with
        // that key line up.
        IvParameterSpec ips = new IvParameterSpec(iv);
        cipher.init(mode, key, ips);
        byte[] encrypted = cipher.doFinal(content);
        return encrypted;
    }

    public byte[] deriveKeyBytes(String key) {
        // The suffix is appended before hashing, so the key bytes depend on both the caller's text
        // and that fixed string.
        String hash = hashHex(key + u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 24));
        if (TextUtils.isEmpty(hash)) {
            hash = u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 241);
        }
        // The key is the bytes of the hex text, not the raw digest, so a digest of n bytes gives a
        // 2n-byte key. The Cipher decides in init whether that length is accepted.
        return hash.getBytes();
    }

    /** The key the SDK's request parameters are encrypted with, derived from the media's app id. */
    public byte[] getKey() {
        return deriveKeyBytes(String.valueOf(com.vivo.mobilead.manager.AdSdkManager.getInstance().getAppId()));
    }

    public String encrypt(String content, byte[] keyBytes) throws Exception {
        // The content uses the default charset. NO_WRAP keeps the Base64 output on one line with
        // no line breaks, and cipher errors propagate.
        return Base64.encodeToString(cryptBytes(content.getBytes(), keyBytes, Cipher.ENCRYPT_MODE), Base64.NO_WRAP);
    }

    /** Encrypts each value of params; the keys stay as they are. */
    public java.util.Map<String, String> decryptParams(java.util.Map<String, String> params, byte[] keyBytes) throws Exception {
        // A new map is built, so the caller's map is left unchanged.
        java.util.Map<String, String> result = new java.util.HashMap<>();
        for (java.util.Map.Entry<String, String> e : params.entrySet()) {
            // Entries with null values are left out of the result. One failing encrypt aborts the
            // whole call.
            if (e.getValue() != null) {
                result.put(e.getKey(), encrypt(e.getValue(), keyBytes));
            }
        }
        return result;
    }
}
