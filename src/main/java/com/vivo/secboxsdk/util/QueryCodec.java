/*
 * Builds a URL-encoded query string from a map and parses a query back into an insertion-ordered
 * map. Encoding escapes each non-empty name and value, joins pairs with looked-up separators, then
 * encodes the whole result a second time. Parsing takes the text after the first marker, splits it
 * into pairs and rejects duplicate names.
 */
package com.vivo.secboxsdk.util;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class QueryCodec {
    public static String encodeQuery(Map<String, String> params)
            throws UnsupportedEncodingException {
        // Pair order follows the map's own key iteration order, so a LinkedHashMap keeps insertion
        // order.
        List<String> paramNames = new ArrayList<String>(params.keySet());

        StringBuilder sbParams = new StringBuilder();

        for (int i = 0; i < paramNames.size(); i++) {
            String name = paramNames.get(i);
            String value = params.get(name);

            if (!TextUtils.isEmpty(name)) {
                name = URLEncoder.encode(name, StringLookup.get("", ""));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringLookup.get("", ""));
            }

            // The pair separator is appended only between pairs, never after the last one.
            if (i == paramNames.size() - 1) {
                sbParams.append(name).append(StringLookup.get("", "")).append(value);
            } else {
                sbParams.append(name).append(StringLookup.get("", "")).append(value)
                        .append(StringLookup.get("", ""));
            }
        }

        // 二次URL编码
        return URLEncoder.encode(sbParams.toString(), StringLookup.get("", ""));
    }

    /**
     * Values are returned as they appear in the text, without URL decoding.
     */
    public static Map<String, String> parseQuery(String encodeQuery) {

        Map<String, String> output = new LinkedHashMap<String, String>();
        // Empty input, a missing marker, or nothing after the marker all give an empty map, not
        // null.
        if (TextUtils.isEmpty(encodeQuery)) {
            return output;
        }

        String[] params = null;
        String requestPrarms = null;
        if (encodeQuery.contains(StringLookup.get("", ""))) {
            params = encodeQuery.split(StringLookup.get("", ""), 2);
            if (params != null && 2 == params.length) {
                requestPrarms = params[1];
            }
        }

        if (TextUtils.isEmpty(requestPrarms)) {
            return output;
        }

        Scanner scanner = null;

        try {
            scanner = new Scanner(requestPrarms);

            scanner.useDelimiter(StringLookup.get("", ""));
            while (scanner.hasNext()) {
                String[] strings = scanner.next().split(StringLookup.get("", ""), 2);

                if (strings.length > 2) {
                    throw new SecBoxCipherException(StringLookup.get("", ""), -1000);
                }
                String name = strings[0];
                // A name with no value part maps to "".
                String value = strings.length == 1 ? "" : strings[1];

                // A repeated name throws, and the catch below turns that into a null result.
                if (!output.containsKey(name)) {
                    output.put(name, value);
                } else {
                    throw new SecBoxCipherException(StringLookup.get("", ""), -1000);
                }

            }
        } catch (Exception e) {
            // Any parsing failure is logged and yields null, which callers must tell apart from an
            // empty map.
            SecBoxLogger.logError(StringLookup.get("", ""), StringLookup.get("", "")
                    + e.getMessage());
            return null;
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }

        return output;
    }
}
