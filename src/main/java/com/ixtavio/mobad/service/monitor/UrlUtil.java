package com.ixtavio.mobad.service.monitor;

import app.strings.StringLookup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtil {
    /**
     * 编码url指定的参数<br>
     *
     * @param codeString 待编码参数
     * @return 编码后的参数
     */
    private static String encode(String codeString) {
        if (null == codeString) {
            return "";
        }
        if (codeString.length() <= 0) {
            return codeString;
        }
        try {
            return URLEncoder.encode(codeString, StringLookup.lookup("", ""));
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * 替换为编码后的值<br>
     *
     * @param url    target url
     * @param key    待替换的关键字
     * @param newVal 待替换的值
     * @return 完成替换后的url
     */
    public static String replaceWithEncoded(String url, String key, String newVal) {
        return url.replace(key, encode(newVal));
    }

}
