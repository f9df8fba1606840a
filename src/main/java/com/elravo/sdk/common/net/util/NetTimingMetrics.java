/*
 * Turns a map of raw timestamps for one network request's phases into a map of durations. Each
 * timestamp is read through one of the key constants, with -1 returned for any absent key, and
 * each output entry is the difference of two of those readings. Three extra values are copied
 * through unchanged. The class keeps no state beyond its constant keys.
 */
package com.elravo.sdk.common.net.util;

import app.strings.StringLookup;

import java.util.HashMap;
import java.util.Map;

public class NetTimingMetrics {
    /**
     * Input keys: computeTimingDeltas reads the nine timestamp keys below, and passes the three
     * extra keys straight through to the output.
     */
    public static final String startTimeKey = StringLookup.lookup("", "");
    public static final String dnsStartTimeKey = StringLookup.lookup("", "");
    public static final String dnsEndTimeKey = StringLookup.lookup("", "");
    public static final String connectStartTimeKey = StringLookup.lookup("", "");
    public static final String connectEndTimeKey = StringLookup.lookup("", "");
    public static final String sslEndTimeKey = StringLookup.lookup("", "");
    public static final String requestStartTimeKey = StringLookup.lookup("", "");
    public static final String responseStartTimeKey = StringLookup.lookup("", "");
    public static final String responseEndTimeKey = StringLookup.lookup("", "");
    public static final String extraKeyOne = StringLookup.lookup("", "");
    public static final String extraKeyTwo = StringLookup.lookup("", "");
    public static final String extraKeyThree = StringLookup.lookup("", "");
    /**
     * Output keys, one for each difference written in computeTimingDeltas.
     */
    public static final String dnsDuration = StringLookup.lookup("", "");
    public static final String dnsToConnectDuration = StringLookup.lookup("", "");
    public static final String connectDuration = StringLookup.lookup("", "");
    public static final String connectEndDuration = StringLookup.lookup("", "");
    public static final String sslDuration = StringLookup.lookup("", "");
    public static final String connectToSslDuration = StringLookup.lookup("", "");
    public static final String dnsToSslDuration = StringLookup.lookup("", "");
    public static final String requestDuration = StringLookup.lookup("", "");
    public static final String responseDuration = StringLookup.lookup("", "");
    public static final String dnsToRequestDuration = StringLookup.lookup("", "");

    /**
     * Reads a timestamp for the key and returns -1 when the map has no entry or maps the key to
     * null, so callers never unbox a null.
     */
    private static long getLongOrDefault(String key, Map<String, Long> map) {
        Long value = map.get(key);
        if (value != null) {
            return value.longValue();
        }
        return -1L;
    }

    /**
     * Builds a fresh map on every call, and a null input yields an empty map rather than an
     * exception. Each output value is a later timestamp minus an earlier one; for example, start
     * 100 and dnsStart 105 give dnsDuration 5.
     */
    public static Map<String, Long> computeTimingDeltas(Map<String, Long> map) {
        Map<String, Long> hashMap = new HashMap<>();
        if (map == null) {
            return hashMap;
        }
        // Missing timestamps read as -1 and are subtracted as they are, so a gap is not flagged:
        // with start 100 and no dnsStart, dnsDuration becomes -1 - 100 = -101.
        long start = getLongOrDefault(startTimeKey, map);
        long dnsStart = getLongOrDefault(dnsStartTimeKey, map);
        long dnsEnd = getLongOrDefault(dnsEndTimeKey, map);
        long connectStart = getLongOrDefault(connectStartTimeKey, map);
        long connectEnd = getLongOrDefault(connectEndTimeKey, map);
        long sslEnd = getLongOrDefault(sslEndTimeKey, map);
        long requestStart = getLongOrDefault(requestStartTimeKey, map);
        long responseStart = getLongOrDefault(responseStartTimeKey, map);
        long responseEnd = getLongOrDefault(responseEndTimeKey, map);
        hashMap.put(dnsDuration, Long.valueOf(dnsStart - start));
        hashMap.put(dnsToConnectDuration, Long.valueOf(dnsEnd - dnsStart));
        hashMap.put(connectDuration, Long.valueOf(connectStart - dnsEnd));
        hashMap.put(connectEndDuration, Long.valueOf(connectEnd - connectStart));
        hashMap.put(sslDuration, Long.valueOf(sslEnd - connectEnd));
        // These two span more than one phase: with dnsStart 105, connectStart 120 and sslEnd 150,
        // connectToSslDuration is 30 and dnsToSslDuration is 45.
        hashMap.put(connectToSslDuration, Long.valueOf(sslEnd - connectStart));
        hashMap.put(dnsToSslDuration, Long.valueOf(sslEnd - dnsStart));
        hashMap.put(requestDuration, Long.valueOf(requestStart - sslEnd));
        hashMap.put(dnsToRequestDuration, Long.valueOf(requestStart - dnsStart));
        // This is the only entry not tied to the earlier chain, since it depends on responseStart
        // and responseEnd alone.
        hashMap.put(responseDuration, Long.valueOf(responseEnd - responseStart));
        // The three extra keys are copied under the same key rather than differenced, and absent
        // ones come out as -1.
        String keyOne = extraKeyOne;
        hashMap.put(keyOne, Long.valueOf(getLongOrDefault(keyOne, map)));
        String keyTwo = extraKeyTwo;
        hashMap.put(keyTwo, Long.valueOf(getLongOrDefault(keyTwo, map)));
        String keyThree = extraKeyThree;
        hashMap.put(keyThree, Long.valueOf(getLongOrDefault(keyThree, map)));
        return hashMap;
    }
}
