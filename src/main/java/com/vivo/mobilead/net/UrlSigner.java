/*
 * Computes a request signature as a hex digest over three carriage-return-separated parts. The
 * last part comes from buildSortedQuery, which sorts the body parameters so the result does not
 * depend on the caller map's order.
 */
package com.vivo.mobilead.net;

import strings.StringLookup;

import android.text.TextUtils;

import com.vivo.mobilead.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class UrlSigner {
    // Signs the request from its upper-cased method, URL path and sorted, encoded body parameters.
    public static String signRequest(String method, String urlStr, Map<String, String> bodyMap) throws Exception {
        // A malformed URL throws out through the throws clause. Only getPath() is signed, so the
        // host and any query string in the URL do not affect the digest.
        URL url = new URL(urlStr);
        String tag = StringLookup.lookup("", "");
        String str = tag + url.getPath();
        // The logged string only feeds the log, not the digest.
        Logger2.log(StringLookup.lookup("", ""), str);
        StringBuilder valueToDigest = new StringBuilder();
        // For method post and path /a/b, the text so far is POST, a carriage return, and /a/b.
        valueToDigest.append(method.toUpperCase());
        valueToDigest.append("\r").append(url.getPath());
        String query = buildSortedQuery(bodyMap);
        valueToDigest.append("\r").append(query);
        String digestHex = HashUtils.digestHex(valueToDigest.toString());
        return digestHex;
    }

    private static String buildSortedQuery(Map<String, String> bodyMap) throws Exception {
        SortedMap<String, String> sortedMap = new TreeMap<>();
        StringBuilder queryBuilder = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : bodyMap.entrySet()) {
                // Empty or null values are stored unencoded, and a null value later prints as the
                // text null. A null bodyMap, or a null key put into the TreeMap, throws a
                // NullPointerException that is not caught here.
                String encodeValue = TextUtils.isEmpty(e.getValue()) ? e.getValue() : URLEncoder.encode(e.getValue(), StringLookup.lookup("", ""));
                sortedMap.put(e.getKey(), encodeValue);
            }
            // The TreeMap yields keys in ascending String order, so keys b, A and a come out as A,
            // a, b.
            for (Map.Entry<String, String> e2 : sortedMap.entrySet()) {
                if (queryBuilder.length() > 0) {
                    queryBuilder.append(StringLookup.lookup("", ""));
                }
                queryBuilder.append(e2.getKey()).append(StringLookup.lookup("", "")).append(e2.getValue());
            }
            // The fixed suffix is appended even when bodyMap is empty.
            queryBuilder.append(StringLookup.lookup("", "")).append(StringLookup.lookup("", "")).append(StringLookup.lookup("", "")).append(StringLookup.lookup("", ""));
            return queryBuilder.toString();
        } catch (UnsupportedEncodingException e3) {
            // Only an encoding failure is wrapped here; other exceptions pass through unchanged.
            throw new Exception(e3);
        }
    }
}
