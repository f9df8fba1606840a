/*
 * Turns byte arrays into lowercase hex text, two characters per byte, high nibble first. The
 * one-argument form checks for null and hands the whole array to the ranged form.
 */
package com.bytedance.sdk.openadsdk.api.plugin.crypto;

import app.strings.StringLookup;

/**
 * 工具类
 */
public class HexUtils {

    /**
     * HEX编码字符
     */
    private final static char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static String toHex(byte[] buf) {
        if (buf == null) {
            throw new NullPointerException(StringLookup.lookup("", ""));
        }
        return toHex(buf, 0, buf.length);
    }

    public static String toHex(byte[] bytes, int offset, int length) {
        if (bytes == null) {
            throw new NullPointerException(StringLookup.lookup("", ""));
        }
        // Rejects a range that starts before index 0 or runs past the array's end.
        if (offset < 0 || offset + length > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        char[] chars = new char[length * 2];
        int charIndex = 0;
        for (int i = offset; i < offset + length; i++) {
            // Masking turns a signed byte into 0..255, so byte -1 becomes 255 and gives "ff"
            // instead of a negative index.
            int value = bytes[i] & 255;
            int next = charIndex + 1;
            char[] digits = hexDigits;
            // For value 60 (0x3c), 60 >> 4 = 3 gives '3' and 60 & 15 = 12 gives 'c'.
            chars[charIndex] = digits[value >> 4];
            // charIndex moves on by two per byte, so byte offset+k fills chars 2k and 2k+1.
            charIndex = next + 1;
            chars[next] = digits[value & 15];
        }
        return new String(chars, 0, chars.length);
    }



}
