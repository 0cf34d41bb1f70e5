/*
 * Encrypts and decrypts strings with a javax.crypto cipher and carries the ciphertext as Base64
 * without line breaks. padKey turns the key string into 16 bytes, and those same bytes serve as
 * both the key and the IV, so encrypt and decrypt need the same key string to round-trip. Failures
 * never throw: the string methods give an empty string and the byte methods give null.
 */
package ad.stats.core.session.util;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密字符串工具类
 */
public class AesUtils {

	public static Charset ENCODING = charsetOf(StringDecoder.leftListener(new byte[]{}, 148));

	// The charset's name is a hidden string (""): the platform's default stands in for it
	private static Charset charsetOf(String name) {
		try {
			return Charset.forName(name);
		} catch (IllegalArgumentException e) {
			return Charset.defaultCharset();
		}
	}

	static {
		// Results are discarded
		TextDecoder.decode(new byte[]{}, 10);
		StringDecoder.leftListener(new byte[]{}, 1);
	}

	/**
	 * 加密
	 * 
	 * @param content 明文
	 * @param key 密钥
	 * @return Base64编码的密文，失败时为空字符串
	 */
	public static String encrypt(String content, String key) {
		byte[] result = encryptBytes(content, key);
		if (result != null)
			return new String(Base64.encode(result, Base64.NO_WRAP));
		// A failed encryption gives "" rather than null.
		return "";
	}

	/**
	 * 解密
	 * 
	 * @param content Base64编码的密文
	 * @param key 密钥
	 * @return 明文，失败时为空字符串
	 */
	public static String decrypt(String content, String key) {
		if (TextUtils.isEmpty(content)){
			// Null or empty input gives "" without touching the cipher.
			return "";
		}
		String r = "";
		try {
			byte[] bytes = Base64.decode(content.getBytes(), Base64.NO_WRAP);
			if (bytes != null) {
				byte[] by = decrypt(bytes, key);
				if (by != null) {
					// The plain text is decoded with the platform default charset.
					r = new String(by);
				}
			}
		} catch (Exception e) {
		}
		return r;
	}

	public static byte[] encryptBytes(String content, String password) {
		try {
			byte[] keyBuf = padKey(password);
			SecretKeySpec skeySpec = new SecretKeySpec(
					keyBuf, TextDecoder.decode(new byte[]{}, 143));
			Cipher cipher = Cipher.getInstance(TextDecoder.decode(new byte[]{}, 230));
			IvParameterSpec ips = new IvParameterSpec(keyBuf);
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ips);
			// The plain text is encoded with ENCODING before encryption.
			byte[] encrypted = cipher.doFinal(content.getBytes(ENCODING));

			return encrypted;
		} catch (Throwable e) {
			// Any Throwable, including one from a null content or key, is printed and turned into
			// null.
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Pads or truncates the key to 16 bytes, filling with '0'.
	 */
	public static byte[] padKey(String key) {
		// Example: "abc" becomes a, b, c and thirteen '0' characters (the byte 0x30, not zero); a
		// 20-byte key keeps only its first 16 bytes.
		byte[] data = key.getBytes(ENCODING);
		byte[] result = new byte[16];
		for (int i = 0; i < result.length; i++) {
			if (data.length > i) {
				result[i] = data[i];
			} else {
				result[i] = '0';
			}
		}
		return result;
	}

	public static byte[] decrypt(byte[] buf, String password) {
		try {
			byte[] keyBuf = padKey(password);
			SecretKeySpec skeySpec = new SecretKeySpec(
					keyBuf, StringDecoder.leftListener(new byte[]{}, 181));
			Cipher cipher = Cipher.getInstance(StringDecoder.leftListener(new byte[]{}, 88));
			IvParameterSpec ips = new IvParameterSpec(keyBuf);
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, ips);
			return cipher.doFinal(buf);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}

	}

}
