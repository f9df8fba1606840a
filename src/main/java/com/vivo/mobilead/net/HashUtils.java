/*
 * Hashes a string's bytes with the digest algorithm named by a looked-up string. It returns the
 * digest as lowercase hexadecimal, two characters for each digest byte, so the output length is
 * twice the digest length.
 */
package com.vivo.mobilead.net;

import app.strings.StringLookup;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /**
     * 对字符串进行摘要处理
     * @param data 原始字符串
     * @return 摘要以后的byte转16进制后的小写字符串
     * @throws NoSuchAlgorithmException 没有算法异常
     */
    public static final String digestHex(String data) throws NoSuchAlgorithmException {
        char[] hexDigits = {
                '0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'
        };
        try {
            byte[] byteDatas = data.getBytes();
            MessageDigest mdTemplate = MessageDigest.getInstance(StringLookup.lookup("", ""));
            mdTemplate.update(byteDatas);
            byte[] md = mdTemplate.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The & 0xf mask removes the sign extension of a negative byte. For 0xAB (-85),
                // >>> 4 gives 0x0FFFFFFA, which masks to 10 ('A'); the low nibble gives 11 ('B');
                // lowercasing makes "ab".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }

}
