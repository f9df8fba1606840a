/*
 * Finds a zip end-of-central-directory record by reading the file's tail into a little-endian
 * buffer and scanning backwards for a signature whose comment length field matches the bytes that
 * follow it. Also provides a byte order check, an unsigned 32-bit read and a null-tolerant close
 * that swallows errors.
 */
package com.bytedance.pangle.util.zip;

import app.strings.StringLookup;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipFile;

public final class ZipUtils {

    // Returns the end of central directory record and its offset in the file, or null if there is none.
    static Pair<ByteBuffer, Long> findEocdRecord(RandomAccessFile randomAccessFile, int maxCommentSize) throws IOException {
        // The comment length field holds 16 bits, so no comment can exceed 65535 bytes.
        if (maxCommentSize < 0 || maxCommentSize > 65535) {
            throw new IllegalArgumentException(StringLookup.lookup("", "") + maxCommentSize);
        }
        long length = randomAccessFile.length();
        // A record with an empty comment takes 22 bytes, so a shorter file cannot hold one.
        if (length < 22) {
            return null;
        }
        // Only the tail that could contain the record is read. For a 100-byte file with
        // maxCommentSize 65535, min is 78 and the buffer covers all 100 bytes.
        long min = Math.min(maxCommentSize, length - 22);
        ByteBuffer buffer = ByteBuffer.allocate((int) min + 22);
        ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
        buffer.order(byteOrder);
        long bufferStart = length - buffer.capacity();
        randomAccessFile.seek(bufferStart);
        randomAccessFile.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        int eocdOffset = findEocdOffset(buffer);
        if (eocdOffset == -1) {
            return null;
        }
        ((Buffer) buffer).position(eocdOffset);
        // The slice starts at the record but does not keep the byte order, so the order is set
        // again. The paired Long converts the buffer index to an absolute file offset.
        ByteBuffer slice = buffer.slice();
        slice.order(byteOrder);
        return Pair.create(slice, bufferStart + eocdOffset);
    }

    private static int findEocdOffset(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        int capacity = byteBuffer.capacity();
        if (capacity < 22) {
            return -1;
        }
        int min = Math.min(capacity - 22, 65535);
        // Candidates closest to the end are tried first. A hit also needs the comment length at
        // offset 20 to equal the bytes remaining after the 22-byte record, which rejects signature
        // bytes that appear inside a comment.
        for (int commentLength = 0; commentLength <= min; commentLength++) {
            int position = (capacity - 22) - commentLength;
            // 101010256 is the end of central directory signature 0x06054b50
            if (byteBuffer.getInt(position) != 101010256) {
                continue;
            } else if ((65535 & byteBuffer.getShort(position + 20)) == commentLength) {
                return position;
            }
        }
        return -1;
    }

    static void checkLittleEndian(ByteBuffer byteBuffer) {
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringLookup.lookup("", ""));
        }
    }

    static long readUnsignedInt(ByteBuffer byteBuffer, int index) {
        // The mask reads the value as unsigned, so a stored -1 returns 4294967295.
        return byteBuffer.getInt(index) & 4294967295L;
    }

    public static void closeQuietly(ZipFile zipFile) {
        if (zipFile == null) {
            return;
        }
        try {
            zipFile.close();
        } catch (Throwable ignored) {
        }
    }
}
