/*
 * Holds a shared charset that LineReader insists on, plus helpers that empty a directory tree and
 * close a resource without reporting checked failures.
 */
package com.vivo.mobilead.cache4;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import guard.strings.strings.codec.codec.StringDecoder;

public final class FileUtils {
    public static final Charset charset = Charset.forName(StringDecoder.decode(new byte[0], 17));

    static {
        Charset.forName(StringDecoder.decode(new byte[]{}, 237));
    }

    /**
     * Removes everything beneath dir, depth first, but keeps dir itself. A null listFiles result
     * becomes an IOException, and the first file that will not delete aborts the rest.
     */
    public static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(StringDecoder.decode(new byte[0], 242) + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(StringDecoder.decode(new byte[0], 106) + file);
            }
        }
    }

    /**
     * Checked exceptions from close are dropped, but runtime exceptions still reach the caller.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception e) {
            }
        }
    }
}
