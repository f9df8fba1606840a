/*
 * Static string helpers for emptiness checks, lowercase hex conversion, a reversible
 * byte-inversion encoding, random lowercase letters and a token made of the current time plus a
 * random number. decodeHexString undoes encodeInvertedHex: one side inverts every byte and
 * hex-encodes it, the other parses hex pairs and inverts them back. Both sides use the platform
 * default charset. The class keeps no state, and each random helper makes its own Random.
 */
package com.vivo.mobilead.antifraud.crypto;

import ZN6hfv.UxhSlYxRhr_2;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

public final class StringUtils2 {

    public static String buildTimestampToken() {
        // 当前毫秒时间与随机数拼接
        return String.format(Locale.CHINA, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                System.currentTimeMillis(),
                new Random().nextInt(100000));
    }

    private static String bytesToHex(byte[] bytes) {
        // 将byte数组转为十六进制字符串（小写）
        StringBuilder sb = new StringBuilder(bytes.length << 1);
        for (byte b : bytes) {
            int val = b;
            while (val < 0) val += 256;
            // Values below 0x10 give only one digit from toString (10 gives "a"), so the call's
            // result goes before that digit.
            if (val < 0x10) sb.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            sb.append(Integer.toString(val, 16));
        }
        return sb.toString();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static String decodeHexString(String hex) {
        // 十六进制解码后逐字节取反
        byte[] bytes = hexToBytes(hex);
        // The decoded bytes are inverted and then read with the default charset, the same charset
        // encodeInvertedHex writes with.
        bytes = bitwiseNot(bytes);
        return new String(bytes);
    }

    private static String trimOrNull(String s) {
        return s == null ? null : s.trim();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    private static byte[] bitwiseNot(byte[] input) {
        byte[] output = new byte[input.length];
        for (int i = 0; i < input.length; i++) {
            // ~ works on the int-promoted byte, and the cast keeps the low 8 bits. For example,
            // 0x41 becomes 0xBE.
            output[i] = (byte) ~input[i];
        }
        return output;
    }

    private static boolean isEmptyTrimmed(String str) {
        // This returns true for null, "" and whitespace-only input such as "  ".
        return isEmpty(trimOrNull(str));
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    private static byte[] hexToBytes(String hex) {
        // 将十六进制字符串转为byte数组
        byte[] hexBytes = hex.getBytes();
        byte[] output = new byte[hexBytes.length / 2];
        // With an odd-length input, the last pair reads past the end and throws. A non-hex pair
        // throws NumberFormatException.
        for (int i = 0; i < hexBytes.length; i += 2) {
            String byteStr = new String(hexBytes, i, 2);
            // parseInt gives 0..255, and the cast wraps values above 127. For example, "ff"
            // becomes 255, which becomes -1.
            output[i / 2] = (byte) Integer.parseInt(byteStr, 16);
        }
        return output;
    }

    private static boolean isNotBlank(String str) {
        return !isEmpty(trimOrNull(str));
    }

    private static String randomLetters(int length) {
        // 生成由小写字母组成的随机字符串
        char[] letters = new char[length];
        Random rand = new Random();
        for (int i = 0; i < length; i++) {
            // nextInt(26) gives 0..25, so each char falls in 'a'..'z'. A length of 0 gives "".
            letters[i] = (char) ('a' + rand.nextInt(26));
        }
        return new String(letters);
    }

    private static String encodeInvertedHex(String input) {
        // 对字节取反后转十六进制
        byte[] bytes = input.getBytes();
        bytes = bitwiseNot(bytes);
        return bytesToHex(bytes);
    }
}
