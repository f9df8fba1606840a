/*
 * Turns byte arrays, strings and input streams into message digests and renders bytes as
 * hexadecimal text. Digest algorithm names and the string charset come from StringLookup.
 * newDefaultDigest backs the digest and hex methods, while newHashDigest backs
 * digestStringHexSafe. Hex output goes either through the char-array encodeHex path or the
 * StringBuffer-based toHexString path, and both read digits from the static tables.
 */
package com.elravo.sdk.business.subscribe.utils;

import app.strings.StringLookup;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    /**
     * Digit tables are indexed by nibble value 0 to 15; encodeHex picks one by case, while
     * appendHexByte always uses the lower-case table.
     */
    private static final char[] DIGITS_LOWER =
            {


            };

    private static final char[] DIGITS_UPPER =
            {


            };

    /**
     * Charset name for every String-to-bytes conversion here; getBytes throws
     * UnsupportedEncodingException if the platform lacks it.
     */
    private static final String CHARSET = StringLookup.get("", "");

    /**
     * Output is always lower-case, since toHexString reads DIGITS_LOWER.
     */
    public static String bytesToHex(byte[] bytes) {
        return toHexString(bytes, 0, bytes.length);
    }

    public static String encodeHexString(byte[] data) {
        return new String(encodeHex(data));
    }

    private static byte[] finishDigest(MessageDigest messageDigest, InputStream data) throws IOException {
        return updateDigestFromStream(messageDigest, data).digest();
    }

    public static byte[] digestStream(InputStream data) throws IOException {
        return finishDigest(DigestUtils.newDefaultDigest(), data);
    }

    /**
     * Feeds the stream in 1024-byte chunks until read returns -1, leaves the stream open and
     * returns the same digest so callers can chain digest().
     */
    public static MessageDigest updateDigestFromStream(MessageDigest messageDigest, InputStream data) throws IOException {
        byte[] buffer = new byte[1024];
        int read = data.read(buffer, 0, 1024);
        while (read > -1) {
            messageDigest.update(buffer, 0, read);
            read = data.read(buffer, 0, 1024);
        }

        return messageDigest;
    }

    public static String hexDigestStream(InputStream data) throws IOException {
        return encodeHexString(digestStream(data));
    }

    public static String concat(final Object... values) {
        if (values == null || values.length == 0) {
            return "";
        }
        // Capacity guesses five characters per value; null elements are appended as the text
        // "null".
        final StringBuilder stringBuilder = new StringBuilder(values.length * 5);
        for (Object value : values) {
            stringBuilder.append(value);
        }
        return stringBuilder.toString();
    }

    public static MessageDigest newDefaultDigest() {
        return newDigest(StringLookup.get("", ""));
    }

    public static MessageDigest newHashDigest() {
        return newDigest(StringLookup.get("", ""));
    }

    /**
     * A missing algorithm surfaces as an unchecked IllegalArgumentException wrapping the
     * NoSuchAlgorithmException.
     */
    public static MessageDigest newDigest(final String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (final NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static char[] encodeHex(final byte[] data) {
        return encodeHex(data, true);
    }

    public static char[] encodeHex(final byte[] data, final boolean toLowerCase) {
        return encodeHex(data, toLowerCase ? DIGITS_LOWER : DIGITS_UPPER);
    }

    protected static char[] encodeHex(final byte[] data, final char[] toDigits) {
        final int l = data.length;
        // Each byte yields two characters, so 3 input bytes give a 6-char array.
        final char[] out = new char[l << 1];
        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            // High nibble first: byte 0x3C writes the digit at index 3, then the digit at index
            // 12.
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    public static byte[] digestBytes(final byte[] data) {
        return newDefaultDigest().digest(data);
    }

    public static byte[] digestStringBytes(final String data) throws UnsupportedEncodingException {
        return digestBytes(data.getBytes(CHARSET));
    }

    public static MessageDigest updateDigestString(final MessageDigest messageDigest, final String data) throws UnsupportedEncodingException {
        messageDigest.update(data.getBytes(CHARSET));
        return messageDigest;
    }

    public static MessageDigest updateDigest(final MessageDigest messageDigest, final byte[] data) {
        messageDigest.update(data);
        return messageDigest;
    }

    public static String digestHex(final byte[] data) {
        return encodeHexString(digestBytes(data));
    }

    public static String digestStringHex(final String data) throws UnsupportedEncodingException {
        return encodeHexString(digestStringBytes(data));
    }

    /**
     * Unlike digestStringHex, this uses newHashDigest and returns null instead of throwing when
     * the charset is unsupported.
     */
    public static String digestStringHexSafe(final String data) {
        final MessageDigest messageDigest = DigestUtils.newHashDigest();
        try {
            return DigestUtils.bytesToHex(messageDigest.digest(data.getBytes(CHARSET)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void appendHexByte(byte bt, StringBuffer stringbuffer) {
        char digits[] = DIGITS_LOWER;
        stringbuffer.append(digits[(bt & 0xf0) >> 4]).append(digits[bt & 0xf]);
    }

    /**
     * i is the start offset and j the count of bytes, not an end index.
     */
    private static String toHexString(byte bytes[], int i, int j) {
        StringBuffer stringbuffer = new StringBuffer(j * 2);
        for (int k = i; k < i + j; k++) {
            appendHexByte(bytes[k], stringbuffer);
        }

        return stringbuffer.toString();
    }

}
