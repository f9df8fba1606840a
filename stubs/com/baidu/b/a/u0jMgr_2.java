// Stand-in for a Baidu SDK chained hash state: each hasher's digest is folded into a fixed-size block.
package com.baidu.b.a;

final class u0jMgr_2 {
    /** Size of the state in bytes. */
    static final int i6tOXpJ = 16;
    private final byte[] state = new byte[i6tOXpJ];

    byte[] i6tOXpJ() {
        return state;
    }

    /** Folds the digest's low {@code bits} of each word into the state at the block's place, turned by rounds. */
    void UxhSlYxRhr(b digest, int bits, int rounds, int block) {
        int bytes = bits / 8;
        for (int w = 0; w < digest.words.length; w++) {
            long word = Long.rotateLeft(digest.words[w], rounds * 8);
            for (int k = 0; k < bytes; k++) {
                int at = (block * bytes + w * bytes + k) % i6tOXpJ;
                state[at] ^= (byte) (word >>> (8 * k));
            }
        }
    }
}
