package com.vivo.mobilead.util;

import android.text.TextUtils;

/** Parses numbers from server text, 0 when the text is not a number. */
public class NumberUtil {
    public static long parseNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
