/*
 * Converts bytes to a framed, compressed and encrypted form and back. encode compresses with
 * CompressUtil, encrypts, and prepends a 4-byte header made of MAGIC_HEADER and the bytes 1 and 2.
 * decode checks that header, then decrypts and decompresses the rest. Each Cipher is built lazily
 * under the class lock and reused afterwards. encrypt and decrypt are static synchronized, so only
 * one thread uses the cached Ciphers at a time.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * 用于实现内容的编码、压缩和解码、解压缩
 *
 */
public class CipherCodec {

	/**
	 * Cached Ciphers, null until their first use.
	 */
	private static Cipher encryptCipher;
	private static Cipher decryptCipher;
	/**
	 * First two bytes of every encoded payload. decode compares them byte by byte.
	 */
	private static final byte[] MAGIC_HEADER = {0x5B, (byte) 0xC2};
	public static final String TRANSFORMATION = String.format(StringDecoder2.decode(new byte[]{},
			69), StringDecoder2
			.decode(new byte[]{},
					14));
	public static final byte[] KEY = Base64.decode(StringDecoder2
			.decode(new byte[]{},
					29), Base64.DEFAULT);

	/**
	 * If init throws, the field stays null, so the next call tries to build the Cipher again.
	 */
	private static Cipher getDecryptCipher() throws CipherException {
		synchronized (CipherCodec.class) {
			if (null == decryptCipher) {
				Cipher cipher;
				try {
					cipher = Cipher.getInstance(TRANSFORMATION);
					cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(getKey(), StringDecoder.decode(new byte[]{},
							53)));
				} catch (Exception e) {
					throw new CipherException(StringDecoder2.decode(new byte[]{},
							187), e);
				}
				decryptCipher = cipher;
			}
		}
		return decryptCipher;
	}

	/**
	 * doFinal resets the Cipher for its next use. The method lock matters because a single Cipher
	 * object must not be driven by two threads at once.
	 */
	private static synchronized byte[] decrypt(byte[] bytes) throws CipherException {
		Cipher cipher = getDecryptCipher();
		try {
			return cipher.doFinal(bytes);
		} catch (Exception e) {
			throw new CipherException(StringDecoder2.decode(new byte[]{},
					77), e);
		}
	}

	@SuppressLint("TrulyRandom")
	private static Cipher getEncryptCipher() throws CipherException {
		synchronized (CipherCodec.class) {
			if (null == encryptCipher) {
				Cipher cipher;
				try {
					cipher = Cipher.getInstance(TRANSFORMATION);
					cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getKey(), StringDecoder.decode(new byte[]{},
							199)));
				} catch (Exception e) {
					throw new CipherException(StringDecoder2.decode(new byte[]{},
							250), e);
				}
				encryptCipher = cipher;
			}
		}
		return encryptCipher;
	}

	private static synchronized byte[] encrypt(byte[] bytes) throws CipherException {
		Cipher cipher = getEncryptCipher();
		try {
			return cipher.doFinal(bytes);
		} catch (Exception e) {
			throw new CipherException(StringDecoder2.decode(new byte[]{},
					247), e);
		}
	}

	private static byte[] getKey() {
		return KEY;
	}

	/**
	 * 编码：先压缩，再加密，并加上4字节的头部
	 */
	public static byte[] encode(byte[] raw) throws CodecException {
		// DataOutputStream writes into an in-memory buffer, and toByteArray is read only after
		// close has flushed it.
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
		try {
			dataOutputStream.write(MAGIC_HEADER);
			// These two version bytes must match the check in decode.
			dataOutputStream.writeByte(1);
			dataOutputStream.writeByte(2);
			// The data is compressed before it is encrypted, and decode undoes the steps in
			// reverse order.
			dataOutputStream.write(encrypt(deflate(raw)));
			dataOutputStream.close();
			return byteArrayOutputStream.toByteArray();
		} catch (Exception e) {
			throw new CodecException(StringDecoder.decode(new byte[]{},
					120), e);
		}
	}

	/**
	 * 与encode()对应的解码流程
	 */
	@TargetApi(9)
	public static byte[] decode(byte[] encoded) throws CodecException {
		// Fewer than 4 bytes cannot hold the header, so null or short input fails before any
		// parsing.
		if (null == encoded || encoded.length < 4) {
			throw new CodecException(StringDecoder.decode(new byte[]{},
					5), null);

		}

		try {
			DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(encoded));
			byte[] header = new byte[4];
			// Example: input {0x5B, 0xC2, 1, 2, ...} passes this check. A third byte of 3 would be
			// rejected.
			if (dataInputStream.read(header) < 4
					|| MAGIC_HEADER[0] != header[0] || MAGIC_HEADER[1] != header[1]
					|| 1 != header[2] || 2 != header[3]) {
				throw new CodecException(StringDecoder.decode(new byte[]{},
						172), null);
			}
			// Everything after the 4-byte header is ciphertext. Input of exactly 4 bytes passes an
			// empty array to decrypt.
			return inflate(decrypt(Arrays.copyOfRange(encoded, 4, encoded.length)));
		} catch (Exception e) {
			// This catch also wraps the header CodecException thrown above, so callers receive it
			// as the cause of an outer CodecException.
			throw new CodecException(StringDecoder2.decode(new byte[]{},
					25), e);

		}
	}

	private static byte[] inflate(byte[] raw) {
		return CompressUtil.decompress(raw);
	}

	private static byte[] deflate(byte[] raw) {
		return CompressUtil.compress(raw);
	}

	/**
	 * Thrown inside this class for Cipher setup or doFinal failures. encode and decode wrap it in
	 * CodecException.
	 */
	public static class CipherException extends Exception {

		public CipherException(String message, Throwable cause) {
			super(message, cause);
		}

	}

	public static class CodecException extends Exception {

		public CodecException(String message, Throwable cause) {
			super(message, cause);
		}

	}

}
