/*
 * URL-decodes text with a charset named by lookup. Null, empty or whitespace-only input is
 * returned unchanged, and an unsupported charset gives an empty string after logging.
 */
package com.huawei.hms.ads.consent;

import app.strings.StringLookup;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
** 通用URL解码
 */
public abstract class UrlUtils {
    public static String decodeUrl(String url) {
        if (isBlank(url)) {
            return url;
        }
        try {
            return URLDecoder.decode(url,StringLookup.lookup("",""));
        } catch (UnsupportedEncodingException unused) {
            Log.e(StringLookup.lookup("",""), StringLookup.lookup("",""));
            return "";
        }
    }

    public static boolean isBlank(String str) {
        // Blank means null or nothing left after trim, so "   " counts as blank.
        return str == null || str.trim().length() == 0;
    }
}
