package com.meltezo.adsdkgroup.utils;

import java.util.Base64;

public class Base64Utils {
    public static byte[] decode(String data) {
        return Base64.getMimeDecoder().decode(data);
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
