/*
 * Wraps URLEncoder and URLDecoder. encode and decode supply a charset name looked up from
 * EventNames. Input or a charset that StringUtils2 treats as empty, an unsupported charset, or
 * malformed input all yield "", with any thrown failure logged.
 */
package com.ixtavio.cmn.an.digest;

import strings.EventNames;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.text.StringUtils2;

import java.net.URLDecoder;
import java.net.URLEncoder;

public final class UrlCodec {
    public static String encode(String str) {
        return encodeWithCharset(str, EventNames.lookup("", ""));
    }

    public static String encodeWithCharset(String str, String enc) {
        if (StringUtils2.isEmpty(str) || StringUtils2.isEmpty(enc)) {
            return "";
        }
        try {
            return URLEncoder.encode(str, enc);
        } catch (Exception e) {
            Logger2.info(EventNames.lookup("", ""), EventNames.lookup("", ""), e);
            return "";
        }
    }

    public static String decode(String str) {
        return decodeWithCharset(str, EventNames.lookup("", ""));
    }

    public static String decodeWithCharset(String str, String enc) {
        if (StringUtils2.isEmpty(str) || StringUtils2.isEmpty(enc)) {
            return "";
        }
        try {
            // URLDecoder.decode throws IllegalArgumentException on a bad escape such as "%zz";
            // that exception is caught below and returns "".
            return URLDecoder.decode(str, enc);
        } catch (Exception e) {
            Logger2.info(EventNames.lookup("", ""), EventNames.lookup("", ""), e);
            return "";
        }
    }
}
