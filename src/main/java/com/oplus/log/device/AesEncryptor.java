/*
 * Encrypts a string with a key given as a Base64 string and returns the ciphertext as hex text.
 */
package com.oplus.log.device;

import app.strings.StringLookup;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesEncryptor {
    public static String encrypt(String keyStr, String plainText) throws Exception {
        // The IV is the raw bytes of the key string itself, while the key is its Base64-decoded
        // bytes.
        IvParameterSpec ivParam = new IvParameterSpec(keyStr.getBytes());
        byte[] keyBytes = Base64.decode(keyStr, Base64.NO_WRAP);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringLookup.lookup("", ""));
        Cipher aesCipher = Cipher.getInstance(StringLookup.lookup("", ""));

        // Mode 1 is Cipher.ENCRYPT_MODE.
        aesCipher.init(1, keySpec, ivParam);
        byte[] encrypted = aesCipher.doFinal(plainText.getBytes());

        return toHex(encrypted);
    }

    private static String toHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        String hexChars = StringLookup.lookup("", "");
        StringBuilder hexBuilder = new StringBuilder(bytes.length << 1);
        for (int i = 0; i < bytes.length; i++) {
            // The mask is needed because bytes are signed: byte 0xA5 is -91, -91 >> 4 is -6, and
            // -6 & 0x0F is 10, picking index 10 of the alphabet; the low nibble gives 5.
            hexBuilder.append(hexChars.charAt((bytes[i] >> 4) & 0x0F)).append(hexChars.charAt(bytes[i] & 0x0F));
        }
        return hexBuilder.toString();
    }
}
