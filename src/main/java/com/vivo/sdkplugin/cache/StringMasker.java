/*
 * Masks a string by keeping a few edge characters and inserting fixed mask strings, with the
 * layout chosen by which PatternChecker test the input passes.
 */
package com.vivo.sdkplugin.cache;

import android.text.TextUtils;

import com.vivo.sdkplugin.cache.check.PatternChecker;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class StringMasker {

    // 保留首尾部分字符, 中间部分以掩码替换
    public static String mask(String value) {
        String result = value;
        if (!TextUtils.isEmpty(result)) {
            // Only the piece before the first separator is masked. With that piece 10 long,
            // removeLength is 7 capped to 4, giving its first 4 characters, a mask, its last
            // character, a separator and the second piece. Pieces of 3 or fewer characters leave
            // the input unchanged.
            if (PatternChecker.isValid(result)) {
                String[] split = result.split(StringDecoder2.decode(new byte[0], 205));
                int mainLength = split[0].length();
                if (mainLength > 3) {
                    int removeLength = mainLength - 3;
                    removeLength = removeLength <= 4 ? removeLength : 4;
                    result = split[0].substring(0, removeLength) + StringDecoder.decode(new byte[0], 147)
                            + split[0].substring(split[0].length() - 1) + StringDecoder2.decode(new byte[0], 95)
                            + split[1];
                }
            } else if (PatternChecker.matchesPattern(result)) {
                // Keeps the first three characters and everything from index 7 on, so characters 3
                // to 6 become the mask.
                result = result.substring(0, 3) + StringDecoder.decode(new byte[0], 37) + result.substring(7);
            } else {
                int length = result.length();
                // Example: length 5 gives removeLength 2, so the first two characters, the mask
                // and the last character remain; a single character is returned unchanged.
                if (length > 3) {
                    int removeLength = length - 3;
                    removeLength = removeLength <= 4 ? removeLength : 4;
                    result = result.substring(0, removeLength)
                            + StringDecoder2.decode(new byte[0], 55) + result.substring(result.length() - 1);
                } else if (length == 3) {
                    result = result.substring(0, 1)
                            + StringDecoder.decode(new byte[0], 13) + result.substring(result.length() - 1);

                } else if (length == 2) {
                    result = result.substring(0, 1)
                            + StringDecoder.decode(new byte[0], 143);
                }
            }
        }
        // Null input yields an empty string, while empty input is returned as is.
        if (value == null) {
            result = "";
        }
        return result;
    }
}
