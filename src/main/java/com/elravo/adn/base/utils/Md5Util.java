/*
 * Hex-encodes byte arrays and hashes strings. getMD5 digests the string's bytes with the algorithm
 * named by a looked-up string and passes the digest to byteToHexString.
 */
package com.elravo.adn.base.utils;

import strings.StringLookup;

import java.security.MessageDigest;

public class Md5Util {

    /**
     * 将字节数组转换为十六进制字符串
     *
     * @param buf 字节数组
     * @return 十六进制格式化字符串，数组为空时返回 null
     */
    public static String byteToHexString(byte[] buf) {
        if (null == buf || buf.length <= 0) {
            return null;
        }
        StringBuffer md5txt = new StringBuffer(buf.length * 2);
        for (int i = 0; i < buf.length; ++i) {
            // Masking with 0xff turns negative bytes into 0 to 255, so (byte)0xF0 becomes 240.
            // Values below 0x10 produce a single hex digit, so a looked-up pad string is added
            // first.
            if ((buf[i] & 0xff) < 0x10) {
                md5txt.append(StringLookup.get("", ""));
            }
            md5txt.append(Long.toString(buf[i] & 0xff, 16));
        }
        return md5txt.toString();
    }

    /**
     * 计算字符串的摘要值，并以十六进制字符串返回
     */
    public static String getMD5(String str) {
        if (str == null) {
            return null;
        }
        try {
            // Uses the platform default charset. Any failure, including an unknown algorithm name,
            // makes the method return null.
            byte[] strBytes = str.getBytes();
            MessageDigest encryptDig = MessageDigest.getInstance(StringLookup.get("", ""));
            encryptDig.update(strBytes);
            return byteToHexString(encryptDig.digest());
        } catch (Exception e) {
            return null;
        }
    }

}
