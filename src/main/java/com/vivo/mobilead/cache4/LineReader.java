/*
 * Reads text lines from a stream through a reusable byte buffer, splitting on '\n' and dropping a
 * '\r' just before it. readLine serves a line straight from the buffer when its end is already
 * present. Otherwise it gathers bytes across refills in a LineBuffer. close releases the buffer
 * and the stream, after which readLine fails, and both methods lock on the stream.
 */
package com.vivo.mobilead.cache4;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecryptor;

public class LineReader implements Closeable {
    /**
     * Set to null by close, which marks the reader as closed.
     */
    private byte[] buffer;
    private final Charset charset;
    /**
     * pos to limit is the unread part of buffer; limit is set to -1 only while a line spans
     * refills, and isEof reads that.
     */
    private int limit;
    private int pos;
    private final InputStream stream;

    // Collects a line spanning several buffer fills; drops a trailing '\r'.
    class LineBuffer extends ByteArrayOutputStream {
        LineBuffer(int size) {
            super(size);
        }

        @Override
        public String toString() {
            int length = this.count;
            if (length > 0 && this.buf[length - 1] == (byte) 13) {
                length--;
            }
            try {
                return new String(this.buf, 0, length, LineReader.this.charset.name());
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
    }

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        } else if (capacity < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 85));
        } else if (charset.equals(FileUtils.charset)) {
            this.stream = in;
            this.charset = charset;
            this.buffer = new byte[capacity];
        } else {
            throw new IllegalArgumentException(StringDecryptor.decode(new byte[]{}, 92));
        }
    }

    private void fill() throws IOException {
        byte[] bArr = this.buffer;
        int result = this.stream.read(bArr, 0, bArr.length);
        // End of stream surfaces as EOFException rather than a return value, so readLine never
        // returns null.
        if (result == -1) {
            throw new EOFException();
        }
        this.pos = 0;
        this.limit = result;
    }

    public String readLine() throws IOException {
        synchronized (this.stream) {
            if (this.buffer == null) {
                throw new IOException(StringDecoder.decode(new byte[0], 241));
            }
            if (this.pos >= this.limit) {
                fill();
            }
            int i = this.pos;
            while (i != this.limit) {
                if (this.buffer[i] != (byte) 10) {
                    i++;
                    continue;
                }
                int lineEnd;
                // The '\r' is dropped only if it lies in the current segment. For bytes "ab\r\ncd"
                // with pos 0, the '\n' is found at 3, lineEnd is 2, "ab" is returned and pos
                // becomes 4.
                if (i == this.pos || this.buffer[i - 1] != (byte) 13) {
                    lineEnd = i;
                } else {
                    lineEnd = i - 1;
                }
                String res = new String(this.buffer, this.pos, lineEnd - this.pos, this.charset.name());
                this.pos = i + 1;
                return res;
            }
            // No '\n' remains in the buffer, so the unread tail is copied out and the buffer is
            // refilled until one appears; the extra 80 bytes leave room for the rest of the line.
            LineBuffer out = new LineBuffer((this.limit - this.pos) + 80);
            while (true) {
                out.write(this.buffer, this.pos, this.limit - this.pos);
                // Because limit is -1 before fill, an end of stream here leaves isEof true, and
                // the EOFException discards the bytes collected so far.
                this.limit = -1;
                fill();
                i = this.pos;
                while (i != this.limit) {
                    if (this.buffer[i] == (byte) 10) {
                        if (i != this.pos) {
                            out.write(this.buffer, this.pos, i - this.pos);
                        }
                        this.pos = i + 1;
                        // A '\r' separated from its '\n' by a refill sits at the end of out, where
                        // LineBuffer.toString strips it.
                        String line = out.toString();
                        return line;
                    }
                    i++;
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this.stream) {
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }
        }
    }

    /**
     * True only after the stream ended while readLine was collecting a line across refills; an end
     * met at the start of a call does not set it.
     */
    public boolean isEof() {
        return this.limit == -1;
    }
}
