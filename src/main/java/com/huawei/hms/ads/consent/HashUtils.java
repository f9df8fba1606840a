/*
 * Hashes a string with a MessageDigest algorithm named by lookup and returns the digest as
 * lowercase hex text.
 */
package com.huawei.hms.ads.consent;

import app.strings.StringLookup;

import android.util.Log;

import java.security.MessageDigest;

public class HashUtils {
    public static String hashString(String str) {
        String str2;
        try {
            MessageDigest instance = MessageDigest.getInstance(StringLookup.lookup("",""));
            instance.update(str.getBytes(StringLookup.lookup("","")));
            return toHexString(instance.digest());
        } catch (Throwable th) {
            Log.e(StringLookup.lookup("",""), StringLookup.lookup("","") + th.getClass().getSimpleName());
            str2 = "";
            return str2;
        }
    }

    private static String toHexString(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer();
        for (byte b : bArr) {
            // Masking with 255 turns negative bytes into 0 to 255, so -1 becomes ff; a one-digit
            // result, such as a for the byte 10, gets a looked-up prefix string first.
            String hexString = Integer.toHexString(b & 255);
            if (hexString.length() == 1) {
                stringBuffer.append(StringLookup.lookup("",""));
            }
            stringBuffer.append(hexString);
        }
        return stringBuffer.toString();
    }
}
