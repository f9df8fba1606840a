/*
 * Locates the signing block that sits just before an APK's central directory and reports whether
 * it holds either of two recognised entry ids. findSigningBlock finds the end-of-central-directory
 * record through ZipUtils, rejects ZIP64 archives, and checks that the central directory's offset
 * and size agree with it. It then reads and validates the 24-byte footer and reads the whole
 * block, checking its leading size copy. readSignatureInfo walks the block's length-prefixed pairs
 * through sliceBuffer and, on a recognised id, digests the whole block, returning {checksum,
 * signatureVersion, error}; an exception leaves whatever values had been set.
 */
package com.bytedance.pangle.util.zip;

import app.strings.StringLookup;

import android.util.Pair;

import com.bytedance.pangle.util.StringDigest;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the APK signing block that sits in front of the central directory.
 */
public final class ApkSigningBlock {
    /**
     * Static, so it keeps its value between calls; it is assigned only when a recognised id is
     * found, so a call that finds none returns the value left by an earlier call, or "" if there
     * was none.
     */
    private static String signatureVersion = "";

    public static String[] readSignatureInfo(File apkSourceFile) {
        String checksum = "";
        String error = "";
        try {
            ByteBuffer signatureBlock = findSigningBlock(apkSourceFile);
            if (signatureBlock.order() != ByteOrder.LITTLE_ENDIAN) {
                throw new IllegalArgumentException(
                        StringLookup.get("", ""));
            }
            ByteBuffer entries;
            int pos;
            int nameId;
            // The pairs area starts after the 8-byte leading size and stops before the 24-byte
            // footer. Example: a 4096-byte block gives pairs in bytes 8 to 4071, which is 4064
            // bytes.
            entries = sliceBuffer(signatureBlock, signatureBlock.capacity() - 24);
            pos = 0;
            boolean hasId = false;
            while (entries.hasRemaining()) {
                pos++;
                if (entries.remaining() < 8) {
                    throw new Exception(
                            StringLookup.get("", "").concat(String.valueOf(pos)));
                }
                // Each pair is an 8-byte length followed by that many bytes, a 4-byte id and then
                // the value; the length must hold at least the id and fit in an int.
                long nextValueSize = entries.getLong();
                if (nextValueSize < 4L || nextValueSize > 2147483647L) {
                    throw new Exception(
                            StringLookup.get("", "") + pos + StringLookup.get("", "") + nextValueSize);
                }
                int id = (int) nextValueSize;
                // Computed before the id is read, so the skip below lands exactly after this pair.
                // Example: length 12 read at position 0 leaves position 8, so the next pair starts
                // at 20.
                int nextEntryPos = entries.position() + id;
                if (id > entries.remaining()) {
                    throw new Exception(
                            StringLookup.get("", "") + pos + StringLookup.get("", "") + id + StringLookup.get("", "") + entries.remaining());
                }
                nameId = entries.getInt();
                // Scanning stops at the first of the two recognised ids; a pair with any other id
                // is skipped.
                if (nameId == -262969152) {
                    signatureVersion = StringLookup.get("", "");
                    hasId = true;
                    break;
                } else if (nameId == 1896449818) {
                    signatureVersion = StringLookup.get("", "");
                    hasId = true;
                    break;
                }
                ((Buffer) entries).position(nextEntryPos);
            }

            if (hasId) {
                // The digest covers the whole block array, both size fields and the footer
                // included.
                checksum = StringDigest.digestBytes(signatureBlock.array());
            } else {
                error = StringLookup.get("", "");
            }
        } catch (Exception ignored) {
        }
        return new String[]{
                checksum, signatureVersion, error};
    }

    /**
     * Each failed check throws; once opened, the file is closed by the finally block whether or
     * not a check fails.
     */
    private static ByteBuffer findSigningBlock(File apkSourceFile) throws Exception {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(apkSourceFile, StringLookup.get("", ""));
            Pair eocdAndOffsetInFile = null;
            if (file.length() >= 22L) {
                eocdAndOffsetInFile = ZipUtils.findEocdRecord(file, 0);
                if (eocdAndOffsetInFile == null) {
                    eocdAndOffsetInFile = ZipUtils.findEocdRecord(file, 65535);
                }
            }
            if (eocdAndOffsetInFile == null) {
                throw new Exception(
                        StringLookup.get("", ""));
            }
            ByteBuffer eocd = (ByteBuffer) eocdAndOffsetInFile.first;
            long eocdOffsetInFile = ((Long) eocdAndOffsetInFile.second).longValue();
            boolean zip64Record = false;
            // The 4 bytes sitting 20 bytes before the EOCD record are compared with a fixed value;
            // a match marks a ZIP64 archive, which is rejected.
            long zip64EocdLocatorOffset = eocdOffsetInFile - 20;
            if (zip64EocdLocatorOffset >= 0L) {
                file.seek(zip64EocdLocatorOffset);
                zip64Record = file.readInt() == 1347094023;
            }
            if (zip64Record) {
                throw new Exception(
                        StringLookup.get("", ""));
            }
            ZipUtils.checkLittleEndian(eocd);
            // Offsets 16 and 12 in the EOCD record hold the central directory's start offset and
            // size, read as unsigned 32-bit values.
            long cdOffset = ZipUtils.readUnsignedInt(eocd, eocd.position() + 16);
            if (cdOffset > eocdOffsetInFile) {
                throw new Exception(
                        StringLookup.get("", "") + cdOffset + StringLookup.get("", "") + eocdOffsetInFile);
            }
            ZipUtils.checkLittleEndian(eocd);
            long actualCdSize = ZipUtils.readUnsignedInt(eocd, eocd.position() + 12);
            // The central directory must end exactly where the EOCD record starts, which leaves
            // the signing block as the bytes directly before the central directory.
            if (cdOffset + actualCdSize != eocdOffsetInFile) {
                throw new Exception(
                        StringLookup.get("", ""));
            }
            // 32 bytes is the least room for the 24-byte footer plus the 8-byte leading size.
            if (cdOffset < 32L) {
                throw new Exception(
                        StringLookup.get("", "").concat(String.valueOf(cdOffset)));
            }
            ByteBuffer footer = ByteBuffer.allocate(24);
            footer.order(ByteOrder.LITTLE_ENDIAN);
            file.seek(cdOffset - footer.capacity());
            file.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
            // Footer layout: the block size at 0, then two fixed magic longs at 8 and 16.
            if ((footer.getLong(8) != 2334950737559900225L) || (footer.getLong(16) != 3617552046287187010L)) {
                throw new Exception(
                        StringLookup.get("", "")
                );
            }
            long blockSize = footer.getLong(0);
            // The size counts everything after the leading size field, so it must at least cover
            // the footer. The upper bound, Integer.MAX_VALUE minus 8, keeps blockSize + 8 within
            // an int.
            if (blockSize < footer.capacity() || blockSize > 2147483639L) {
                throw new Exception(
                        StringLookup.get("", "").concat(String.valueOf(blockSize)));
            }
            // Example: blockSize 4088 gives a 4096-byte buffer read from cdOffset minus 4096.
            int totalSize = (int) (blockSize + 8L);
            long blockStartOffset = cdOffset - totalSize;
            if (blockStartOffset < 0L) {
                throw new Exception(
                        StringLookup.get("", "").concat(String.valueOf(blockStartOffset)));
            }
            ByteBuffer buffer = ByteBuffer.allocate(totalSize);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            file.seek(blockStartOffset);
            file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
            // The size copy at the start of the block must equal the one in the footer.
            long blockSizeFieldValue2 = buffer.getLong(0);
            if (blockSizeFieldValue2 != blockSize) {
                throw new Exception(
                        StringLookup.get("", "") + blockSizeFieldValue2 + StringLookup.get("", "") + blockSize);
            }

            return (ByteBuffer) Pair.create(buffer, blockStartOffset).first;
        } finally {
            if (file != null) {
                file.close();
            }
        }
    }

    /**
     * Returns a view of bytes 8 up to end that shares the buffer's content and byte order. The
     * position is reset to 0 before each limit change, so a new limit never clips the position.
     * The finally block restores the caller's limit and position even when slicing throws.
     */
    private static ByteBuffer sliceBuffer(ByteBuffer buffer, int end) {
        if (end < 8) {
            throw new IllegalArgumentException(
                    StringLookup.get("", "") + end + StringLookup.get("", ""));
        }
        int capacity = buffer.capacity();
        if (end > buffer.capacity()) {
            throw new IllegalArgumentException(
                    StringLookup.get("", "") + end + StringLookup.get("", "") + capacity);
        }
        int originalLimit = buffer.limit();
        int originalPosition = buffer.position();
        ByteBuffer resultSlice;
        try {
            ((Buffer) buffer).position(0);
            ((Buffer) buffer).limit(end);
            ((Buffer) buffer).position(8);
            resultSlice = buffer.slice();
            resultSlice.order(buffer.order());
        } finally {
            ((Buffer) buffer).position(0);
            ((Buffer) buffer).limit(originalLimit);
            ((Buffer) buffer).position(originalPosition);
        }
        return resultSlice;
    }
}
