/*
 * Static regular-expression checks on strings. isValid first needs a non-empty value that contains
 * a fixed substring, then a full match of one pattern. matchesPattern only tests a full match of
 * another pattern. Both compile their pattern on every call.
 */
package com.vivo.sdkplugin.cache.check;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import guard.strings.strings.codec.codec.StringDecoder;

public class PatternChecker {

    /**
     * 校验字符串是否符合规则
     */
    public static boolean isValid(String value) {
        // This cheap pre-check returns false before any pattern is compiled.
        if (TextUtils.isEmpty(value) || !value.contains(StringDecoder.decode(new byte[]{}, 125))) {
            return false;
        }
        Pattern p2 = Pattern.compile(StringDecoder.decode(new byte[]{}, 95));
        Matcher m2 = p2.matcher(value);
        return m2.matches();
    }

    /**
     * 校验字符串是否匹配规则
     */
    public static boolean matchesPattern(String value) {
        // Unlike isValid, there is no empty check; a null value makes matcher throw
        // NullPointerException.
        Pattern p1 = Pattern.compile(StringDecoder.decode(new byte[]{}, 233));
        Matcher m1 = p1.matcher(value);
        // matches() needs the whole string to fit the pattern, not just a part of it.
        return m1.matches();
    }
}
