/*
 * Compresses byte arrays with java.util.zip's Deflater in its default zlib format and reverses the
 * process, writing output through a 1 KiB buffer into a growing stream. compress finishes its
 * input before looping, so the deflater drains everything. decompress returns null rather than
 * throwing when the data is malformed, truncated or needs a preset dictionary.
 */
package com.qq.e.comm.plugin.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/** Deflate and inflate. */
public final class CompressUtil {
    private CompressUtil() {
    }

    public static byte[] compress(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        // finish() marks the input as complete; without it, finished() never turns true and the
        // loop would not end.
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        // end() frees the deflater's native memory as soon as output is done.
        deflater.end();
        return out.toByteArray();
    }

    public static byte[] decompress(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                // Zero output while more input or a dictionary is needed means the stream cannot
                // go on; returning null here stops the loop from spinning forever on truncated
                // data.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            return null;
        } finally {
            // The inflater is ended on every path, including the early null returns.
            inflater.end();
        }
        return out.toByteArray();
    }
}
