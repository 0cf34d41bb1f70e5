/*
 * Finds the ZIP end-of-central-directory record at the tail of a file and reads the central
 * directory's offset and size from it. findEndOfCentralDirectory tries a tail of exactly 22 bytes,
 * then a tail large enough for the largest comment. findEndRecordInTail reads that tail into a
 * little-endian buffer, and indexOfEndRecord scans it backwards for a signature whose comment
 * length fits. The result pairs a slice starting at the record with the record's absolute file
 * offset. getCentralDirectoryOffset and getCentralDirectorySize read fields relative to that
 * slice, and hasZip64EndLocator inspects the 20 bytes before the offset.
 */
package com.vivo.mobilead.antifraud.archive.zip;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public final class ZipCentralDirectory {

    private static final int CD_OFFSET_OFFSET = 16;
    private static final int CD_SIZE_OFFSET = 12;
    private static final int COMMENT_LENGTH_OFFSET = 20;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int MAX_COMMENT_LENGTH = 65535;
    // Compared against a big-endian RandomAccessFile.readInt()
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile raf) throws IOException {
        if (raf.length() < EOCD_MIN_SIZE) {
            return null;
        }
        // Try the common case of an empty archive comment first
        Pair<ByteBuffer, Long> res = findEndRecordInTail(raf, 0);
        if (res != null) {
            return res;
        }
        // The second pass reads at most 65535 + 22 bytes, and less when the file is shorter.
        return findEndRecordInTail(raf, 0xffff);
    }

    private static Pair<ByteBuffer, Long> findEndRecordInTail(RandomAccessFile raf, int maxComment) throws IOException {
        if (maxComment < 0 || maxComment > 0xffff) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[0], 212) + maxComment);
        }
        long fileLength = raf.length();
        if (fileLength < EOCD_MIN_SIZE) {
            return null;
        }
        // Clamps the read to the file, so it never seeks before byte 0; for a 100-byte file with
        // maxComment 65535 this gives min(65535, 78) + 22 = 100.
        long dataLength = Math.min(maxComment, fileLength - EOCD_MIN_SIZE) + EOCD_MIN_SIZE;
        ByteBuffer eocdBuffer = ByteBuffer.allocate((int) dataLength);
        eocdBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // Converts buffer indexes to file offsets: a record found at buffer index p lies at
        // readStart + p in the file.
        long readStart = fileLength - ((long) eocdBuffer.capacity());
        raf.seek(readStart);
        raf.readFully(eocdBuffer.array(), eocdBuffer.arrayOffset(), eocdBuffer.capacity());
        int position = indexOfEndRecord(eocdBuffer);
        if (position == -1) {
            return null;
        }
        ((Buffer) eocdBuffer).position(position);
        // The slice's position 0 is the record's first byte, so the field getters read at 16 and
        // 12 from the record start.
        ByteBuffer record = eocdBuffer.slice();
        record.order(ByteOrder.LITTLE_ENDIAN);
        long tailOffset = readStart + ((long) position);
        return Pair.create(record, tailOffset);
    }

    public static final boolean hasZip64EndLocator(RandomAccessFile raf, long eocdOffset) throws IOException {
        // The ZIP64 locator, if present, occupies the 20 bytes directly before the end record.
        long position = eocdOffset - ((long) ZIP64_LOCATOR_SIZE);
        if (position < 0) {
            return false;
        }
        raf.seek(position);
        return raf.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    private static int indexOfEndRecord(ByteBuffer eocdBuffer) {
        checkLittleEndian(eocdBuffer);
        int capacity = eocdBuffer.capacity();
        if (capacity < EOCD_MIN_SIZE) {
            return -1;
        }
        int start = capacity - EOCD_MIN_SIZE;
        int maxCommentLength = Math.min(start, 0xffff);

        // Scan backwards; a match must have a comment length that reaches exactly to the end
        for (int i = 0; i <= maxCommentLength; i++) {
            int position = start - i;
            if (eocdBuffer.getInt(position) == EOCD_SIGNATURE) {
                int commentLength = readUnsignedShort(eocdBuffer, position + COMMENT_LENGTH_OFFSET);
                if (commentLength == i) {
                    return position;
                }
            }
        }

        return -1;
    }

    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[0], 90));
        }
    }

    public static long getCentralDirectoryOffset(ByteBuffer boundedCd) {
        checkLittleEndian(boundedCd);
        return readUnsignedInt(boundedCd, boundedCd.position() + CD_OFFSET_OFFSET);
    }

    public static long getCentralDirectorySize(ByteBuffer boundedCd) {
        checkLittleEndian(boundedCd);
        return readUnsignedInt(boundedCd, boundedCd.position() + CD_SIZE_OFFSET);
    }

    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        // Masking gives 0..65535, so a stored 0xFFFF reads as 65535 instead of -1.
        return buffer.getShort(offset) & 0xffff;
    }

    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        // Masking keeps offsets above 2^31 positive, for example 0xFFFFFFFF becomes 4294967295.
        return ((long) buffer.getInt(offset)) & 0xffffffffL;
    }
}
