/*
 * Folds input bytes into four 32-bit lanes seeded at construction, mixing each complete 16-byte
 * block through SjzApSK and holding any shorter remainder in a 16-byte buffer. Callers construct
 * the object, call cUR4ir any number of times, then read the digest with i6tOXpJ. i6tOXpJ only
 * reads fields, so it changes no state and more input can follow it.
 */
package com.baidu.b.a;

import app.strings.StringLookup;

// Streaming 32-bit hash in the xxHash32 style.
class MyqMR1zK54_2 {

    /**
     * Seed, fixed at construction and used to set the starting lane values.
     */
    private final int cUR4ir;
    private final int[] UxhSlYxRhr = new int[4];

    /**
     * Pending input that has not yet filled a 16-byte block. It holds at most 15 bytes between
     * calls.
     */
    private final byte[] i6tOXpJ = new byte[16];
    /**
     * Total bytes fed so far. It is an int, so it wraps past Integer.MAX_VALUE, and it is added
     * into the final hash.
     */
    private int u0jMgr;
    /**
     * Count of valid bytes at the start of the pending buffer.
     */
    private int cqHX9OlNWe;

    protected MyqMR1zK54_2() {
        this(0);
    }

    protected MyqMR1zK54_2(int seed) {
        this.cUR4ir = seed;
        cqHX9OlNWe();
    }

    /**
     * Each lane takes one little-endian 4-byte word from the block: it adds the word times a
     * constant, rotates left by 13 and multiplies by a second constant. Clearing the pending count
     * here is what leaves cUR4ir's else branch with an empty buffer before it stores the tail.
     */
    private void SjzApSK(byte[] block, int offset) {
        int k1 = UxhSlYxRhr[0];
        int k2 = UxhSlYxRhr[1];
        int k3 = UxhSlYxRhr[2];
        int k4 = UxhSlYxRhr[3];

        final int prime1 = -1640531535;
        final int prime2 = -2048144777;

        k1 = k1 + UxhSlYxRhr(block, offset) * prime2;
        k1 = Integer.rotateLeft(k1, 13);
        k1 *= prime1;

        k2 = k2 + UxhSlYxRhr(block, offset + 4) * prime2;
        k2 = Integer.rotateLeft(k2, 13);
        k2 *= prime1;

        k3 = k3 + UxhSlYxRhr(block, offset + 8) * prime2;
        k3 = Integer.rotateLeft(k3, 13);
        k3 *= prime1;

        k4 = k4 + UxhSlYxRhr(block, offset + 12) * prime2;
        k4 = Integer.rotateLeft(k4, 13);
        k4 *= prime1;

        UxhSlYxRhr[0] = k1;
        UxhSlYxRhr[1] = k2;
        UxhSlYxRhr[2] = k3;
        UxhSlYxRhr[3] = k4;
        cqHX9OlNWe = 0;
    }

    private static int UxhSlYxRhr(byte[] block, int offset) {
        // This keeps only the low 32 bits of the little-endian read, so the word fits in an int.
        return (int) (u0jMgr(block, offset, 4) & 0xFFFFFFFFL);
    }

    /**
     * Reads length bytes as a little-endian number. For example, bytes 01 02 03 04 give
     * 0x04030201. Lengths above 8 would overflow the long, so they are rejected.
     */
    private static long u0jMgr(byte[] block, int offset, int length) {
        if (length > 8) {
            throw new IllegalArgumentException(StringLookup.lookup("", ""));
        }

        long accum = 0L;
        for (int i = 0; i < length; i++) {
            accum |= ((block[offset + i] & 0xFFL) << (8 * i));
        }
        return accum;
    }

    /**
     * Sets the four starting lane values from the seed with fixed offsets. It is called only from
     * the constructor.
     */
    private void cqHX9OlNWe() {
        UxhSlYxRhr[0] = cUR4ir - 1640531535 - 2048144777;
        UxhSlYxRhr[1] = -2048144777 + cUR4ir;
        UxhSlYxRhr[2] = cUR4ir;
        UxhSlYxRhr[3] = cUR4ir - -1640531535;
    }

    protected void cUR4ir(byte[] block, int start, int len) {
        // Zero or negative lengths change nothing, including the total count.
        if (len <= 0) {
            return;
        }
        u0jMgr += len;
        int end = start + len;
        // Strictly less-than means an input that exactly completes 16 bytes goes to the else
        // branch and is processed at once.
        if (cqHX9OlNWe + len < i6tOXpJ.length) {
            System.arraycopy(block, start, i6tOXpJ, cqHX9OlNWe, len);
            
            cqHX9OlNWe += len;
        } else {
            if (cqHX9OlNWe > 0) {
                int partialLen = i6tOXpJ.length - cqHX9OlNWe;
                System.arraycopy(block, start, i6tOXpJ, cqHX9OlNWe, partialLen);
                SjzApSK(i6tOXpJ, 0);
                start += partialLen;
            }

            // For example, with 10 bytes pending and len 20, the first 6 bytes finish the buffered
            // block. start is then 6 past the original start, above limit, so no full block is
            // read from the input, and the last 14 bytes become the new pending tail.
            int limit = end - i6tOXpJ.length;
            while (start <= limit) {
                SjzApSK(block, start);
                start += i6tOXpJ.length;
            }

            if (start < end) {
                cqHX9OlNWe = end - start;
                System.arraycopy(block, start, i6tOXpJ, 0, cqHX9OlNWe);
            }
        }
    }

    /**
     * If 16 or more bytes were fed in total, the four lanes are rotated by 1, 7, 12 and 18 and
     * summed. Otherwise the hash starts from lane 2 plus a constant.
     */
    protected long i6tOXpJ() {
        int hash = u0jMgr >= i6tOXpJ.length ? Integer.rotateLeft(UxhSlYxRhr[0], 1) + Integer.rotateLeft(UxhSlYxRhr[1], 7) + Integer.rotateLeft(UxhSlYxRhr[2], 12) + Integer.rotateLeft(UxhSlYxRhr[3], 18) : UxhSlYxRhr[2] + 374761393;

        hash += u0jMgr;

        int pos = 0;
        // The leftover bytes are mixed in as 4-byte words first, then one at a time. For example,
        // 3 leftover bytes give a limit of -1, so there is no word step and there are three byte
        // steps.
        int limit = cqHX9OlNWe - 4;
        while (pos <= limit) {
            hash = Integer.rotateLeft(hash + UxhSlYxRhr(i6tOXpJ, pos) * -1028477379, 17) * 668265263;
            pos += 4;
        }
        while (pos < cqHX9OlNWe) {
            hash = Integer.rotateLeft(hash + (i6tOXpJ[pos] & 0xff) * 374761393, 11) * -1640531535;
            pos += 1;
        }

        // Three xor-shift and multiply rounds spread every input bit over the result. The final
        // mask returns it as an unsigned value in a long.
        hash ^= hash >>> 15;
        hash *= 0x85ebca77;
        hash ^= hash >>> 13;
        hash *= 0xc2b2ae3d;
        hash ^= hash >>> 16;
        return hash & 0xFFFFFFFFL;
    }
}
