/*
 * Encrypts and decrypts strings with a symmetric cipher whose transformation and key algorithm
 * names come from StringLookup. buildKey turns the key text's bytes into a SecretKeySpec used for
 * both directions, and encrypt Base64-encodes its output so that decrypt can take that text back.
 */
package com.vivo.httpdns.net;

import app.strings.StringLookup;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final String algorithm = StringLookup.lookup("", "");
    // Algorithm name used for the secret key
    private static final String reservedPrefix = StringLookup.lookup("", "");
    public static final String transformation = StringLookup.lookup("", "");
    public static final String reservedSuffix = StringLookup.lookup("", "");
    public static final String reservedExtra = StringLookup.lookup("", "");

    /**
     * Reverses encrypt, so the input must be Base64 text and the same iv and key strings must be
     * given, since both become bytes through the platform default charset; a wrong key or padding
     * makes doFinal throw.
     */
    public static String decrypt(String str, String iv, String key) throws Exception {
        byte[] base64bytes = Base64.decode(str, Base64.DEFAULT);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        SecretKey secretKey = buildKey(key);
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
        byte[] decryptBytes = cipher.doFinal(base64bytes);
        return new String(decryptBytes);
    }

    public static String encrypt(String str, String iv, String key) throws Exception {
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        SecretKey secretKey = buildKey(key);
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        byte[] encryptBytes = cipher.doFinal(str.getBytes());
        return Base64.encodeToString(encryptBytes, Base64.DEFAULT);
    }

    public static SecretKey buildKey(String key) throws NoSuchAlgorithmException {
        return new SecretKeySpec(key.getBytes(), reservedPrefix);
    }
}
