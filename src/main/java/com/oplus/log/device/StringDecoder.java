/*
 * Holds sixteen strings decoded from Base64 when the class loads. The other device classes use
 * them as brand names and as pieces of class, method, property and feature names. Each encoded
 * input comes from StringLookup, and decoded results are kept by their encoded text.
 */
package com.oplus.log.device;

import app.strings.StringLookup;

import android.text.TextUtils;
import android.util.Base64;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StringDecoder {

    /**
     * Must be declared before the constants, since static initializers run in textual order and
     * decode would otherwise see a null map.
     */
    private static Map<String, String> decodedCache = new ConcurrentHashMap<>(16);
    public static final String brandPrimary = decode(StringLookup.lookup("", ""));
    public static final String osVersionPropertyPart = decode(StringLookup.lookup("", ""));
    public static final String propertyPartExtra = decode(StringLookup.lookup("", ""));
    public static final String brandTertiary = decode(StringLookup.lookup("", ""));
    public static final String tertiaryExtra = decode(StringLookup.lookup("", ""));
    public static final String brandSecondary = decode(StringLookup.lookup("", ""));
    public static final String featureNamePart = decode(StringLookup.lookup("", ""));
    public static final String legacyFieldNamePart = decode(StringLookup.lookup("", ""));
    public static final String extraNamePart = decode(StringLookup.lookup("", ""));
    public static final String extraClassPart = decode(StringLookup.lookup("", ""));
    public static final String extraFieldPart = decode(StringLookup.lookup("", ""));
    public static final String legacyClassPrefix = decode(StringLookup.lookup("", ""));
    public static final String legacyClassSuffix = decode(StringLookup.lookup("", ""));
    public static final String fieldNamePart = decode(StringLookup.lookup("", ""));
    public static final String versionPrefixFirst = decode(StringLookup.lookup("", ""));
    public static final String versionPrefixSecond = decode(StringLookup.lookup("", ""));

    /**
     * An empty cached result counts as a miss, so an input that decodes to empty is decoded again
     * on each call. Invalid Base64 throws IllegalArgumentException, which would fail class
     * initialization.
     */
    private static String decode(String encoded) {
        String decoded = decodedCache.get(encoded);
        if (TextUtils.isEmpty(decoded)) {
            decoded = new String(Base64.decode(encoded.getBytes(), Base64.DEFAULT));
            decodedCache.put(encoded, decoded);
        }
        return decoded;
    }

}
