/*
 * Closes each non-null argument in order; a failing close is logged and the remaining ones are
 * still closed.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;

/** Closes streams without letting a failure escape. */
public class IoUtils {
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (Exception e) {
                LogUtil.logError("IoUtils", String.valueOf(e.getMessage()));
            }
        }
    }
}
