// Stand-in for a Baidu SDK byte helper: grows a buffer and writes a block into it.
package com.baidu.b.a;

import java.util.Arrays;

final class i6tOXpJ_2 {
    private i6tOXpJ_2() {
    }

    static byte[] i6tOXpJ(byte[] src, int length) {
        return Arrays.copyOf(src, length);
    }

    static void UxhSlYxRhr(byte[] buffer, byte[] block, int offset) {
        System.arraycopy(block, 0, buffer, offset, block.length);
    }
}
