/*
 * Stand-in for the channel-reader library the SDK ships: a v2-signed APK carries its channel as an id-value pair
 * (id CHANNEL_ID, UTF-8 text) in the APK signing block, in front of the central directory.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Finds the central directory through the end-of-central-directory record, checks the 24-byte
 * footer just before it (block size, then two magic longs), and walks the little-endian id-value
 * pairs looking for CHANNEL_ID. A missing block, a malformed pair or an I/O error gives a
 * ChannalInfo with no channel.
 */
public final class V2ChannelReader {

    public static final int CHANNEL_ID = 0x7663686e;
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;

    private V2ChannelReader() {
    }

    public static ChannalInfo readChannl(File apk, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            ByteBuffer block = signingBlock(file);
            if (block == null) {
                return new ChannalInfo(null, new IOException("no signing block"));
            }
            while (block.remaining() >= 12) {
                long length = block.getLong();
                int id = block.getInt();
                int valueLength = (int) (length - 4);
                if (valueLength < 0 || valueLength > block.remaining()) {
                    break;
                }
                if (id == CHANNEL_ID) {
                    byte[] value = new byte[valueLength];
                    block.get(value);
                    return new ChannalInfo(new String(value, StandardCharsets.UTF_8), null);
                }
                block.position(block.position() + valueLength);
            }
            return new ChannalInfo(null, null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }

    /** The id-value pairs of the APK signing block, or null when the APK has none. */
    static ByteBuffer signingBlock(RandomAccessFile file) throws IOException {
        long centralDirectory = centralDirectoryOffset(file);
        if (centralDirectory < 32) {
            return null;
        }
        ByteBuffer footer = read(file, centralDirectory - 24, 24);
        long blockSize = footer.getLong();
        if (footer.getLong() != MAGIC_LO || footer.getLong() != MAGIC_HI) {
            return null;
        }
        long start = centralDirectory - blockSize - 8;
        if (start < 0 || blockSize < 24) {
            return null;
        }
        return read(file, start + 8, (int) (blockSize - 24));
    }

    private static long centralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        int scan = (int) Math.min(length, 22 + 0xffff);
        ByteBuffer tail = read(file, length - scan, scan);
        for (int i = scan - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50) {
                return tail.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long position, int size) throws IOException {
        byte[] data = new byte[size];
        file.seek(position);
        file.readFully(data);
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }
}
