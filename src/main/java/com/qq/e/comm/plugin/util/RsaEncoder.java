/*
 * Encrypts a string's bytes with a public key supplied as Base64 X.509 text, block by block, and
 * returns the joined ciphertext as Base64. Any failure is logged, and the empty array is encoded
 * instead, so the caller never sees an exception.
 */
package com.qq.e.comm.plugin.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringResolver;

public class RsaEncoder {
	public static String rsaEncryptBase64(String value) {
		// String.getBytes uses the platform default charset, which is UTF-8 on Android.
		byte[] bytes = value.getBytes();
		byte[] encrypted = new byte[0];
		try {
			encrypted = rsaEncrypt(bytes, StringResolver.decode(new byte[]{}, 145));
		} catch (Exception e) {
			Logger.log(StringResolver.decode(new byte[]{}, 164) + e.getMessage(), new Object[0]);
		}
		// Flag 2 is Base64.NO_WRAP, so the output has no line breaks.
		return Base64.encodeToString(encrypted, 2);
	}

	private static byte[] rsaEncrypt(byte[] inputData, String key) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
		X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(key, 0));
		KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 93));
		PublicKey publicKey = keyFactory.generatePublic(spec);
		Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 101));
		// Mode 1 is Cipher.ENCRYPT_MODE.
		cipher.init(1, publicKey);
		int inputLen = inputData.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offset = 0;
		int i = 0;
		// Encrypt in blocks of at most 245 bytes and concatenate the results.
		while (inputLen - offset > 0) {
			byte[] cache;
			// For 500 input bytes, this yields blocks of 245, 245 and 10 at offsets 0, 245 and
			// 490, then offset 735 ends the loop.
			if (inputLen - offset > 245) {
				cache = cipher.doFinal(inputData, offset, 245);
			} else {
				cache = cipher.doFinal(inputData, offset, inputLen - offset);
			}
			out.write(cache, 0, cache.length);
			i++;
			// Offset is recomputed from the block count, so it always stays a multiple of 245.
			offset = i * 245;
		}
		byte[] encryptedData = out.toByteArray();
		out.close();
		return encryptedData;
	}
}
