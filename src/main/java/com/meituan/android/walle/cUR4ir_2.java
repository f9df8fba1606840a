/*
 * Reads an ID-to-value block from a file and returns one entry as bytes or as a string. The
 * private i6tOXpJ opens the file read through a FileChannel. UxhSlYxRhr_2.i6tOXpJ returns a pair
 * whose first element is a ByteBuffer, and UxhSlYxRhr_2.SjzApSK turns that buffer into a map keyed
 * by int ID. Any IO or SignatureNotFoundException failure becomes null at every level.
 */
package com.meituan.android.walle;

import app.strings.StringLookup;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class cUR4ir_2 {
    /**
     * Returns null when the file cannot be parsed or has no entry for channelBlockId.
     */
    public static byte[] UxhSlYxRhr(final File channelFile, final int channelBlockId) {
        final Map<Integer, ByteBuffer> idValuePairs = i6tOXpJ(channelFile);
        if (idValuePairs == null) {
            return null;
        }
        // The int ID is boxed to an Integer key for the map lookup.
        final ByteBuffer byteBuffer = idValuePairs.get(channelBlockId);
        return (byteBuffer == null) ? null : cUR4ir(byteBuffer);
    }

    private static byte[] cUR4ir(final ByteBuffer byteBuffer) {
        final byte[] backingArray = byteBuffer.array();
        final int offset = byteBuffer.arrayOffset();
        // Only the region between position and limit is copied, shifted by arrayOffset because the
        // buffer may view part of a larger array. For example, offset 8, position 2 and limit 6
        // copy indices 10 to 13, which is 4 bytes. array() requires an array-backed buffer.
        return Arrays.copyOfRange(backingArray, offset + byteBuffer.position(), offset + byteBuffer.limit());
    }

    private static Map<Integer, ByteBuffer> i6tOXpJ(final File channelFile) {
        RandomAccessFile randomAccessFile = null;
        FileChannel fileChannel = null;
        Map<Integer, ByteBuffer> idValuePairs = null;
        try {
            randomAccessFile = new RandomAccessFile(channelFile, StringLookup.lookup("", ""));
            fileChannel = randomAccessFile.getChannel();
            final i6tOXpJ_2<ByteBuffer, Long> byteBufferLongValuePair = UxhSlYxRhr_2.i6tOXpJ(fileChannel);
            // The Long half of the pair is not used; only the ByteBuffer is parsed into ID-value
            // pairs.
            idValuePairs = UxhSlYxRhr_2.SjzApSK(byteBufferLongValuePair.UxhSlYxRhr());
        }
        catch (IOException ignored) {
        }
        catch (SignatureNotFoundException ignored) {
        }
        finally {
            // The channel is closed before its RandomAccessFile. A close error is ignored, so a
            // map that was already read is still returned.
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                }
                catch (IOException ignored) {}
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                }
                catch (IOException ignored) {}
            }
        }
        return idValuePairs;
    }

    /**
     * Decodes the entry's bytes with the charset named by StringLookup. A missing entry or an
     * unsupported charset gives null.
     */
    public static String u0jMgr(final File channelFile, final int channelBlockId) {
        final byte[] value = UxhSlYxRhr(channelFile, channelBlockId);
        if (value != null) {
            try {
                return new String(value, StringLookup.lookup("", ""));
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
