/*
 * Reads little-endian binary chunk data from a ByteSource and adds helpers that read int arrays,
 * assert fixed header values, and skip or scan forward. Each check throws an IOException carrying
 * the expected and actual value when the input does not match.
 */
package com.bytedance.pangle.res.archive;

import ZN6hfv.UxhSlYxRhr_2;

import java.io.IOException;

public final class ChunkReader extends LittleEndianInput {
    public ChunkReader(ByteSource source) {
        super(source);
    }

    /**
     * A negative count fails when the array is allocated, before any bytes are consumed.
     */
    public int[] readIntArray(int count) throws IOException {
        int[] arrayData = new int[count];
        for (int i = 0; i < count; i++) {
            arrayData[i] = readInt();
        }
        return arrayData;
    }

    public void expectZeroByte() throws IOException {
        byte actual = readByte();
        if (actual != 0) {
            throw new IOException(String.format(UxhSlYxRhr_2.UxhSlYxRhr("", ""), (byte) 0, Byte.valueOf(actual)));
        }
    }

    @Override
    public int skipBytes(int n) throws IOException {
        int skipped;
        int totalSkipped = 0;
        // One underlying skip may move fewer bytes than asked, so this loops. A result of zero or
        // less stops the loop, so near the end of input the returned total can be below n.
        while (totalSkipped < n && (skipped = super.skipBytes(n - totalSkipped)) > 0) {
            totalSkipped += skipped;
        }
        return totalSkipped;
    }

    public void checkHeaderSize() throws IOException {
        short actual = readShort();
        if (actual != 8) {
            throw new IOException(String.format(UxhSlYxRhr_2.UxhSlYxRhr("", ""), (short) 8, Short.valueOf(actual)));
        }
    }

    /**
     * Reads ints until the chunk type 1835009 is found; any other value at or above it fails.
     */
    public void seekToChunk(int headType) throws IOException {
        // headType is compared only on the first int read, because every skipped value resets it
        // to -1. With headType 2000000, reading 2000000, 5, 1835009 skips two values and returns.
        // A first value of 2000000 under any other headType throws.
        int head;
        while (true) {
            int readInt = readInt();
            head = readInt;
            if (readInt == headType || head < 1835009) {
                headType = -1;
            } else if (head != 1835009) {
                throw new IOException(String.format(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1835009, Integer.valueOf(head)));
            } else {
                return;
            }
        }
    }
}
