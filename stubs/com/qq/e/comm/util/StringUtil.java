/*
 * Stand-in for the GDT ad SDK's public jar (outside code): its string helper.
 */
package com.qq.e.comm.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
