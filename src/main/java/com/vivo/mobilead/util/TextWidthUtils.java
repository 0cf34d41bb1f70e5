/*
 * Estimates display width by counting ASCII characters as half a unit and others as one. It also
 * cuts text from the start to fit a given width. Truncation judges each character by its encoded
 * byte length rather than by the ASCII test.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import guard.strings.strings.codec.codec.StringDecoder2;

public class TextWidthUtils {

    private static boolean isAsciiChar(char c) {
        int i = (int) c;
        // True only for codes 0 to 127.
        return i / 128 == 0;
    }

    public static double getTextWidth(String text) {
        if (text == null) {
            return 0d;
        }
        double width = 0;
        char[] chars = text.toCharArray();
        for (char aChar : chars) {
            width += isAsciiChar(aChar) ? 0.5 : 1;
        }
        // Rounded up, so "abc" (1.5) gives 2 and "ab" plus one non-ASCII character (0.5 + 0.5 + 1)
        // also gives 2.
        return Math.ceil(width);
    }

    /**
     * 获取 从头开始的指定宽度的文字
     */
    public static String truncateToWidth(String text, int width) {
        String result = text;
        try {
            if (TextUtils.isEmpty(text) || width < 1) {
                return "";
            } else if (width > getTextWidth(text)) {
                return text;
            } else {
                double wordTotalWidth = 0;
                StringBuffer stringBuffer = new StringBuffer();
                char[] chars = text.toCharArray();
                for (char aChar : chars) {
                    // A character counts as 1 only when it encodes to exactly 3 bytes, and as 0.5
                    // otherwise. For example, with width 2, two ASCII characters followed by a
                    // 3-byte character reach exactly 2 and are kept, and the next character stops
                    // the loop.
                    int length = String.valueOf(aChar).getBytes(StringDecoder2.decode(new byte[] {}, 82)).length;
                    wordTotalWidth += (length == 3 ? 1 : 0.5);
                    if (wordTotalWidth <= width) {
                        stringBuffer.append(aChar);
                    } else {
                        break;
                    }
                }
                result = stringBuffer.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On failure, the text falls back to its first width characters, counting each
            // character as one.
            if (text.length() > width) {
                result = text.substring(0, width);
            }
        }
        return result;
    }
}
