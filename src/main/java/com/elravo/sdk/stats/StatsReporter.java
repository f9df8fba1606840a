/*
 * Static entry points for reporting ad, ad-network and slot events. A few of them forward to a
 * more general method and fill the missing arguments with fixed defaults: -1 or -1L for unknown
 * codes and times, null for absent errors, maps and details, and 0 for codes. Every other method
 * here, including all targets of that forwarding, has an empty body, so a call returns at once
 * without reading its arguments or changing any state. The class holds no state apart from TAG.
 */
package com.elravo.sdk.stats;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.AdError;
import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.adn.AdnAdBase;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.constant.AdStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计上报工具类
 */
public class StatsReporter {

    public static final String TAG = StringLookup.decode("", "");

    /**
     * Open reports take the timed path with time -1L, which reportAdTimed then passes on with -1
     * for both int fields.
     */
    public static void reportAdOpen(BaseAdAdapter adapter) {
        reportAdTimed(adapter, -1L);
    }

    /**
     * Close is sent as an error report with field0 -1L and no AdError.
     */
    public static void reportAdClose(BaseAdAdapter adapter) {
        reportAdError(adapter, -1L, null);
    }

    /**
     * Fills the two extra arguments of reportSlotEventWithCode with null for field5 and 0 for
     * field6.
     */
    public static void reportSlotEvent(AdnConfig adnConfig, String event, String requestId, String bizId, String detail) {
        reportSlotEventWithCode(adnConfig, event, requestId, bizId, detail, null, 0);
    }

    public static void reportCodeEvent(int code, String tag) {
        reportMapEvent(code, tag, null);
    }

    /**
     * Returns a new, empty HashMap on each call without reading params, so callers may change the
     * result freely and params is left as it was.
     */
    public static Map<String, String> copyParams(@NonNull Map<String, Object> params) {
        return new HashMap<>();
    }

    /**
     * Adds -1 for both int fields of reportAdTiming, so a timed report reaching it from
     * reportAdOpen carries field1 -1L, field2 -1 and field3 -1.
     */
    public static void reportAdTimed(BaseAdAdapter adapter, long time) {
        reportAdTiming(adapter, time, -1, -1);
    }

    /**
     * Takes no arguments; it and reportEnd form a start and end pair, but neither has a body or
     * shares state with the other.
     */
    public static void reportStart() {
    }

    public static void reportEnd() {
    }

    public static void reportLoadStart(BaseAdAdapter adapter) {
    }

    public static void reportBidStart(BaseAdAdapter adapter) {
    }

    public static void reportBidEnd(BaseAdAdapter adapter) {
    }

    public static void reportLoadEnd(BaseAdAdapter adapter) {
    }

    public static void reportFillStart(BaseAdAdapter adapter) {
    }

    public static void reportCodeStatus(int field0, int field1, @Nullable String field2) {
    }

    public static void reportErrorCode(int field0, String field1, @Nullable String field2, int field3) {
    }

    public static void reportErrorMessage(int code, String message, @Nullable String field2, @Nullable String field3) {
    }

    public static void reportFullEvent(int field0, String field1, String field2, String field3,
                                       String field4, @Nullable String field5, int field6, long field7,
                                       String field8, long field9, String field10, String field11) {
    }

    public static void reportMapEvent(int field0, String field1, @Nullable Map field2) {
    }

    public static void reportAdTiming(@Nullable BaseAdAdapter adapter, long field1, int field2, int field3) {
    }

    public static void reportAdLatency(BaseAdAdapter adapter, long code, long start, long end) {
    }

    public static void reportAdLatencyDetail(BaseAdAdapter adapter, long field1, long field2, long field3, long field4) {
    }

    public static void reportAdError(BaseAdAdapter adapter, long field0, @Nullable AdError field1) {
    }

    public static void reportAdPayload(@Nullable BaseAdAdapter adapter, long field1, Object field2) {
    }

    public static void reportAdStatus(BaseAdAdapter adapter, AdStatus adStatus) {
    }

    public static void reportAdSlotEvent(BaseAdAdapter adapter, String field0, String field1,
                                         @Nullable String field2, int field3, long field4, int field5) {
    }

    public static void reportAdnLatency(AdnAdBase adnAd, long field1, long field2, long field3) {
    }

    public static void reportAdnEvent(@Nullable AdnAdBase adnAd, @Nullable String field1, int field2,
                                      @Nullable String field3, @Nullable String field4) {
    }

    /**
     * Reached from reportSlotEvent with field5 null and field6 0; a direct caller may pass other
     * values for both.
     */
    public static void reportSlotEventWithCode(AdnConfig adnConfig, String event, String requestId, String bizId,
                                               String detail, @Nullable String field5, int field6) {
    }

    public static void reportAdnStage(String eventName, @Nullable AdnAdBase adnAd) {
    }

    public static void reportCounts(String field0, String field1, int field2, int field3) {
    }

    public static void reportCountsDetail(String field0, String field1, int field2, int field3, int field4) {
    }

    public static void reportTimedEvent(String field0, String field1, int field2, long field3, String field4,
                                        long field5, String field6, String field7) {
    }

    public static void reportFlagEvent(String field0, String field1, int field2, String field3, boolean field4) {
    }

    /**
     * field5 is typed Map<String, Object>, the same type StatsParams builders return, so their
     * maps can be passed here directly.
     */
    public static void reportMappedEvent(String field0, String slotId, String eventType, String field3,
                                         int field4, Map<String, Object> field5, long field6) {
    }

    public static void reportSlotMetrics(String field0, String field1, String field2, @Nullable String field3,
                                         String field4, int field5) {
    }

    public static void reportSlotFlagged(String field0, String field1, String field2, String field3,
                                         @Nullable String field4, int field5, boolean field6) {
    }

    public static void reportSlotDetail(String field0, String field1, String field2, String field3,
                                        @Nullable String field4, String field5) {
    }

    public static void reportAdnFailure(String field0, String field1, @Nullable String field2,
                                        @Nullable String field3, @Nullable String field4, @Nullable String field5,
                                        @Nullable String field6, @Nullable String field7, int field8) {
    }

    public static void reportVideoEvent(String field0, String field1, String field2,
                                        @Nullable String field3, boolean field4, int field5, int field6,
                                        int field7, int field8, @Nullable String field9) {
    }

    public static void reportVideoDetail(String field0, String field1, String field2,
                                         @Nullable String field3, boolean field4, String field5,
                                         String field6, int field7) {
    }

    public static void reportBoolMap(String field0, String field1, boolean field2,
                                     Map<String, Object> field3) {
    }

    public static void reportFlagCounts(String field0, boolean field1, int field2, int field3,
                                        int field4) {
    }

    /**
     * Takes a raw Map, so any key and value types are accepted without a compile-time check.
     */
    public static void reportMapCount(Map field0, String field1, int field2) {
    }

    public static void reportMapDetail(Map field0, String field1, int field2, int field3,
                                       @Nullable String field4) {
    }

    public static void reportBoolDetail(boolean field0, int field1, String field2, String field3,
                                        int field4) {
    }

    public static void reportDuration(long field0) {
    }

    public static void reportFillEvent(@Nullable AdData2 adData, AdnConfig adnConfig) {
    }

    public static void reportAdLoaded(@Nullable BaseAdAdapter adapter, long timeCost) {
    }

    public static void reportAdLoadTiming(BaseAdAdapter adapter, long field1, int field2, int field3) {
    }

    public static void reportAdStage(String eventName, @Nullable BaseAdAdapter adapter) {
    }

    public static void reportStringEvent(String field0, String field1, String field2, String field3, @Nullable String field4) {
    }

    public static void reportNamedMap(String name, String field1, Map field2) {
    }

    /**
     * Same raw-Map form as reportMapCount, with the tag and int in a different argument order.
     */
    public static void reportMapValue(Map params, String tag, int value) {
    }

    public static void reportBoolValue(boolean result, int code) {
    }

    public static void reportAdCode(@Nullable BaseAdAdapter adapter, int code) {
    }

    public static void reportAdCodeFailure(@Nullable BaseAdAdapter adapter, int code) {
    }

    /**
     * Takes the same Map<String, Object> type that StatsParams builds, and returns without reading
     * name or params.
     */
    public static void reportNamedEvent(String name, Map<String, Object> params) {
    }
}
