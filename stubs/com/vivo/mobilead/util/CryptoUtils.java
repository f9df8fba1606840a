// Stand-in for the vivo ad SDK's request cipher: AES with a fresh key, Base64 text.
package com.vivo.mobilead.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    private static final CryptoUtils INSTANCE = new CryptoUtils();
    private final SecureRandom random = new SecureRandom();

    public static CryptoUtils getInstance() {
        return INSTANCE;
    }

    public byte[] getKey() {
        byte[] key = new byte[16];
        random.nextBytes(key);
        return key;
    }

    public String encrypt(String text, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public Map<String, String> encryptParams(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> out = new HashMap<>();
        if (params == null) {
            return out;
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                out.put(e.getKey(), encrypt(e.getValue(), key));
            }
        }
        return out;
    }
}
