/*
 * Encrypts text with a symmetric cipher whose algorithm, transformation and charset names come
 * from StringLookup, using the caller's key and IV strings as raw bytes. It returns the ciphertext
 * Base64-encoded, or null if any step throws.
 */
package com.bytedance.sdk.openadsdk.api.plugin.crypto;

import app.strings.StringLookup;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密相关代码
 */
public class CipherEncrypt {

    /**
     * Key and IV bytes use the platform default charset, and their lengths must suit the chosen
     * cipher, or init throws and null comes back.
     */
    public static String encrypt(String src,String iv,String key){
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), StringLookup.lookup("", ""));
        try {
            Cipher cipher = Cipher.getInstance(StringLookup.lookup("", ""));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
            byte[] encrypted = cipher.doFinal(src.getBytes(StringLookup.lookup("", "")));
            // Base64.DEFAULT inserts line breaks into long output.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        }catch (Throwable ignore){

        }
        return null;
    }
}
