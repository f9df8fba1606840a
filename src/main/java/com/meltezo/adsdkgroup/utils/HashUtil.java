/*
 * Produces a lowercase hexadecimal digest of a string, using a MessageDigest whose algorithm name
 * is looked up at run time. hexDigest hashes the string's default-charset bytes, and hexChars
 * turns each digest byte into two characters. If the algorithm is unavailable, the result is an
 * empty string.
 */
package com.meltezo.adsdkgroup.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    protected static char[] hexChars(byte[] bytes) {
        char[] result = new char[bytes.length << 1];
        int i = 0;

        for(int j = 0; i < bytes.length; ++i) {
            // The high nibble comes first. Masking before the shift keeps negative bytes in range,
            // so -1 maps to "ff".
            result[j++] = hexDigits[(240 & bytes[i]) >>> 4];
            result[j++] = hexDigits[15 & bytes[i]];
        }

        return result;
    }

    private static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String hexDigest(String str) {
        try {
            MessageDigest ex = MessageDigest.getInstance(app.strings.StringLookup.lookup("", ""));
            ex.reset();
            ex.update(str.getBytes());
            byte[] digestBytes = ex.digest();
            String digestHex = new String(hexChars(digestBytes));
            ex.reset();
            return digestHex;
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
