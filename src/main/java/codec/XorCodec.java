/*
 * Turns byte arrays into text by XOR-ing them with a repeating key and reading the result as
 * UTF-8.
 */
package codec;

import java.nio.charset.StandardCharsets;

/**
 * [编/解]码类
 */
public final class XorCodec {
    /**
     * 用密钥循环异或数据，直接修改并返回 data
     *
     * @param data 编码数据
     * @param key  密钥数组
     * @return xor后的字节数组
     */
    private static byte[] xorBytes(byte[] data, byte[] key) {
        int readIndex = 0;
        int bytesToRead = data.length;
        final int keyDataLen = key.length;
        // The key index wraps to 0 at the key length, so data byte i uses key[i % key.length];
        // with a 3-byte key, data byte 4 uses key byte 1. An empty key throws
        // ArrayIndexOutOfBoundsException for non-empty data.
        for (int keyIndex = 0; readIndex < bytesToRead; keyIndex++) {
            if (keyIndex >= keyDataLen) {
                keyIndex = 0;
            }
            // The caller's array is changed in place, so after decodeToString it no longer holds
            // the encoded bytes.
            data[readIndex] ^= key[keyIndex];
            readIndex++;
        }
        return data;
    }

    public String decodeToString(byte[] data,byte[] key) {
        return new String(xorBytes(data,key), StandardCharsets.UTF_8);
    }
}
