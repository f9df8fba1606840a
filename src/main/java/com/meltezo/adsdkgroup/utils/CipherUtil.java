/*
 * Decrypts hex-encoded ciphertext with a symmetric key that the static initializer sets up once.
 * The key bytes come from a looked-up string, and an encrypting cipher and a decrypting cipher are
 * both initialized with that key. decryptHex turns the hex text into bytes, runs the shared
 * decrypting cipher and builds a String with the platform default charset. If initialization
 * fails, the error is only printed and the ciphers stay null, so later decryption throws.
 */
package com.meltezo.adsdkgroup.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    private static final String ALGORITHM = app.strings.StringLookup.lookup("", "");
    private static Cipher encryptCipher = null;
    private static Cipher decryptCipher = null;

    private static Key createKey(byte[] keyBytes) throws Exception {
        byte[] key = new byte[8];
        // Copies at most 8 bytes. A shorter input leaves the remaining bytes zero: a 5-byte input
        // gives those 5 bytes followed by 3 zeros.
        for (int i = 0; i < keyBytes.length && i < 8; i++) {
            key[i] = keyBytes[i];
        }

        SecretKey secretKey = new SecretKeySpec(key, ALGORITHM);
        return secretKey;
    }

    public static byte[] decryptBytes(byte[] bytes) throws Exception {

        return decryptCipher.doFinal(bytes);

    }

    public static byte[] hexToBytes(String inHex) throws Exception {
        byte[] result;

        byte[] hex = inHex.getBytes();
        int hexStringLength = hex.length;
        byte[] accum = new byte[hexStringLength / 2];

        // Consumes two characters per step, so the input needs an even length and valid hex
        // digits, otherwise it throws. For example "0aff" gives the bytes 10 and -1.
        for (int i = 0; i < hexStringLength; i += 2) {
            String output = new String(hex, i, 2);
            accum[i / 2] = (byte) Integer.parseInt(output, 16);
        }

        result = accum;
        return result;
    }

    public static String decryptHex(String hex) throws Exception {

        return new String(decryptBytes(hexToBytes(hex)));

    }

    static {
        app.strings.StringLookup.lookup("", "");
        try {
            Key key = createKey(app.strings.StringLookup.lookup("", "").getBytes());
            encryptCipher = Cipher.getInstance(app.strings.StringLookup.lookup("", ""));

            encryptCipher.init(Cipher.ENCRYPT_MODE, key);

            decryptCipher = Cipher.getInstance(app.strings.StringLookup.lookup("", ""));

            decryptCipher.init(Cipher.DECRYPT_MODE, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
