/*
 * Builds three string constants once, when the class is first loaded, and exposes four string and
 * byte-array operations that each forward to gdtadv.getobjresult with their own index and
 * argument. resolvedSetting takes the value read through getSM() and falls back to a decoded
 * default when that value is null or empty.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringResolver;

import yaq.gdtadv;

public class ConfigCipher {
	private static final String formatTemplate = String.format(StringResolver.decode(new byte[]{}, 47),
			StringResolver.decode(new byte[]{}, 97));
	/**
	 * If the manager lookup throws here, class initialization fails and every later use of this
	 * class fails with it.
	 */
	private static final String smConfig = GDTADManager.getInstance().getSM()
			.getString(StringDecoder.decode(new byte[]{}, 130));
	/**
	 * TextUtils.isEmpty is true for both null and "", so either case takes the decoded default.
	 */
	public static final String resolvedSetting = TextUtils.isEmpty(smConfig)
			? StringDecoder.decode(new byte[]{}, 24) : smConfig;

	// The method bodies are dispatched to native code by index.
	private static String fetchDefault() {
		return (String) gdtadv.getobjresult(175, 1);
	}

	public static String fetchByKey(String key) {
		return (String) gdtadv.getobjresult(176, 1, key);
	}

	/**
	 * The checked cipher exceptions are declared, but the body only casts the call's result, so
	 * callers must still catch them.
	 */
	private static byte[] convertBytes(byte[] value) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		return (byte[]) gdtadv.getobjresult(177, 1, new Object[]{value});
	}

	public static String fetchByName(String name) {
		return (String) gdtadv.getobjresult(178, 1, name);
	}

	private static byte[] convertBytesAlt(byte[] value) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		return (byte[]) gdtadv.getobjresult(179, 1, new Object[]{value});
	}
}
