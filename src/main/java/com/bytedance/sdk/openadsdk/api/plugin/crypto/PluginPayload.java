/*
 * Builds encrypted request payloads from random key material. encryptPayload draws a 32-hex-char
 * key and a 16-hex-char IV from SecureRandom via randomHex and HexUtils. It encrypts through
 * CipherEncrypt with the key's halves swapped and prefixes the unswapped key and the IV to the
 * ciphertext. encryptJsonObject wraps that string in a JSONObject with a numeric marker. It falls
 * back to the plain JSON text with marker 0 when the result is empty or an exception occurs.
 */
package com.bytedance.sdk.openadsdk.api.plugin.crypto;

import app.strings.StringLookup;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.JProtect;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONObject;

/**
 * 加密相关的代码
 */
public class PluginPayload {

    @JProtect
    public static String encryptPayload(String data) {
        // Null or empty input comes back unchanged, with no key or IV prefix.
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        String key1 = generateKey();
        // The cipher runs on key1 with its 16-char halves exchanged, while the prefix carries key1
        // itself.
        String key2 = swapHalves(key1,32);
        String iv = generateIv();
        // 结果为 key1 + iv + 密文
        return "" + key1 + iv + (key2 != null && iv != null ? CipherEncrypt.encrypt(data, iv, key2) : null);
    }

    private static SecureRandom createSecureRandom() {
        // getInstanceStrong needs API 26. If no strong source is available it throws, and the
        // default SecureRandom is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return SecureRandom.getInstanceStrong();
            } catch (Throwable ignore) {
                return new SecureRandom();
            }
        } else {
            return new SecureRandom();
        }
    }

    @JProtect
    public static JSONObject encryptJsonObject(JSONObject json) {
        JSONObject result = new JSONObject();
        if (json == null) {
            return result;
        }
        try {
            String encrypted = encryptPayload(json.toString());
            if (TextUtils.isEmpty(encrypted)) {
                // The same two keys as the encrypted branch hold the raw JSON text and marker 0.
                result.put(StringLookup.lookup("", ""), json.toString());
                result.put(StringLookup.lookup("", ""), 0);
                return result;
            }
            result.put(StringLookup.lookup("", ""), encrypted);
            // Marker 3 here against 0 on the plain paths tells the two forms apart.
            result.put(StringLookup.lookup("", ""), 3);
            return result;
        } catch (Throwable ignore) {
        }
        // Reached only after the block above threw, so the plain JSON text is stored instead.
        try {
            result.put(StringLookup.lookup("", ""), json.toString());
            result.put(StringLookup.lookup("", ""), 0);
        } catch (Throwable ignore) { }

        return result;
    }


    public static String generateKey() {
        String hex = randomHex(16);
        // 16 random bytes give 32 hex chars. A null or wrong-length result becomes null.
        if (hex == null || hex.length() != 32) {
            return null;
        }
        return hex;
    }

    public static String generateIv() {
        // 8 random bytes give 16 hex chars.
        String hex = randomHex(8);
        if (hex == null || hex.length() != 16) {
            return null;
        }
        return hex;
    }

    public static String swapHalves(String str,int length) {
        if (str == null || str.length() != length) {
            return null;
        }
        // For "abcd" with length 4, i = 2 and the result is "cd" + "ab" = "cdab". A null string or
        // a length mismatch returns null.
        int i = length / 2;
        return str.substring(i, length) + str.substring(0, i);
    }

    public static String randomHex(int what) {
        // Each call makes a new SecureRandom. Any exception while filling or encoding yields null.
        Random random = createSecureRandom();
        try {
            byte[] bytes = new byte[what];
            random.nextBytes(bytes);
            return HexUtils.toHex(bytes);
        } catch (Exception ignore) {
        }
        return null;
    }

}
