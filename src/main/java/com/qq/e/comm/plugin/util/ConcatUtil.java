/*
 * Joins two strings with a separator only while their combined length stays within a limit read
 * from the SDK settings, defaulting to 2000. Otherwise it logs both inputs, dispatches an event
 * and keeps the first string. The two concat methods differ only in setting key, separator and
 * event code.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.EventDispatcher;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ConcatUtil {

	/*
	 * 字符串拼接，长度超长则不拼接；
	 */
	public static String concatWithinLimit(String one, String another) {
		// A null or empty second part leaves the first unchanged, and a null or empty first part
		// is returned as it is.
		if (TextUtils.isEmpty(one) || TextUtils.isEmpty(another)) {
			return one;
		}
		int maxLength = GDTADManager.getInstance().getSM()
				.getInteger(StringDecoder.decode(new byte[] {}, 224), 2000);
		// The limit counts only the two inputs, not the separator: with the default 2000, lengths
		// 1500 and 500 are joined, but 1500 and 501 are not.
		if (one.length() + another.length() <= maxLength) {
			return StringHelper.join(one, StringDecoder2.decode(new byte[] {},
					168), another);
		}
		Logger.log(StringDecoder2.decode(new byte[] {}, 246),
				StringDecoder2.decode(new byte[] {}, 47), new Object[] {
						one, another });
		EventDispatcher.dispatch(100022, null);
		return one;
	}

	public static boolean matchesFormat(String in) {
		return StringHelper.matches(in, StringDecoder.decode(new byte[] {}, 101),
				StringDecoder.decode(new byte[] {}, 60));
	}

	/*
	 * 同上，使用另一组长度配置与分隔符；
	 */
	public static String concatWithinLimitStrict(String one, String another) {
		if (TextUtils.isEmpty(one) || TextUtils.isEmpty(another)) {
			return one;
		}
		int maxLength = GDTADManager.getInstance().getSM()
				.getInteger(StringDecoder2.decode(new byte[] {}, 201), 2000);
		if (one.length() + another.length() <= maxLength) {
			return StringHelper.join(one, StringDecoder.decode(new byte[] {},
					241), another);
		}
		Logger.log(StringDecoder.decode(new byte[] {}, 213),
				StringDecoder2.decode(new byte[] {}, 174), new Object[] {
						one, another });
		EventDispatcher.dispatch(100162, null);
		return one;
	}

}
