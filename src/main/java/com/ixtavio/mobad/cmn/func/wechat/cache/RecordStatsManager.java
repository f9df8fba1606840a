/*
 * Stores single event outcomes as JSON strings in SdKRecord, later folds them into per-scope,
 * per-slot Counters, and hands each tally to an AdReporter. saveRecord writes one record per call.
 * loadAll reads the records back and aggregates them through parseRecord, countInto and countEvent
 * into a map from scope to slot to Counters, and reportAll walks that map. A static timestamp, set
 * by markRefreshed and read by isStale, tells callers whether more than two minutes have passed
 * since the last refresh.
 */
package com.ixtavio.mobad.cmn.func.wechat.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.provider.record.SdKRecord;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordStatsManager {

    /**
     * A value of -1 means never refreshed, so isStale returns true until markRefreshed is first
     * called.
     */
    private static long lastTime = -1;

    /**
     * When prev is non-null it is changed and returned, so the caller's map entry is updated in
     * place. A null prev starts a fresh zeroed Counters. Every call adds one to total, and adds
     * one to flagged only when flagged is true. succeed must be non-null because its hashCode is
     * taken directly.
     */
    private static CacheRecord.Counters countEvent(CacheRecord.Counters prev, String succeed, boolean flagged) {
        CacheRecord.Counters next = prev == null
                ? new CacheRecord.Counters() : prev;
        next.setTotal(next.getTotal() + 1);
        next.setFlagged(flagged ? next.getFlagged() + 1 : next.getFlagged());
        // Map the event name to the counter it increments
        int kind = -1;
        // The hash only narrows the candidates. Each branch still confirms the name with equals
        // against a looked-up name, so a hash collision cannot pick the wrong counter. A name that
        // matches none of them leaves kind at -1.
        int hashCode = succeed.hashCode();
        if (hashCode == -1692515803) {
            if (succeed.equals(StringLookup.lookup("", ""))) {
                kind = 0;
            }
        } else if (hashCode == -509085451) {
            if (succeed.equals(StringLookup.lookup("", ""))) {
                kind = 2;
            }
        } else if (hashCode == 1851821596
                && succeed.equals(StringLookup.lookup("", ""))) {
            kind = 1;
        }
        // Example: an empty Counters that receives a flagged event whose name selects kind 1 ends
        // with total 1, flagged 1, secondCount 1, and firstCount and thirdCount at 0.
        switch (kind) {
            case 0:

                next.setFirstCount(next.getFirstCount() + 1);
                break;

            case 1:
                next.setSecondCount(next.getSecondCount() + 1);
                break;

            case 2:

                next.setThirdCount(next.getThirdCount() + 1);
                break;
            default:
                break;
        }
        return next;
    }

    private static CacheRecord.Counters countInto(String slot, String succeed, boolean flagged, Map<String, CacheRecord.Counters> target) {
        // Yields the existing tally for the slot, or null, which countEvent turns into a new
        // Counters. A new object is not stored here, so the caller must put the result back.
        CacheRecord.Counters _target = target.containsKey(slot)
                ? target.get(slot) : null;

        return countEvent(_target, succeed, flagged);
    }

    /**
     * Types 1 to 3 each select their own label. Any other value keeps the default label assigned
     * first.
     */
    public static String typeLabel(int type) {
        String typeLabel = StringLookup.lookup("", "");
        switch (type) {
            case 1:
                typeLabel = StringLookup.lookup("", "");

                break;
            case 2:
                typeLabel = StringLookup.lookup("", "");

                break;
            case 3:
                typeLabel = StringLookup.lookup("", "");

                break;
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + typeLabel);
        return typeLabel;
    }

    public static Map<String, Map<String, CacheRecord.Counters>> loadAll(Context context) {
        // Each stored string is one JSON event written by saveRecord. The same map instance is
        // passed through parseRecord for every record and then returned, so blank or malformed
        // records are skipped without losing earlier counts.
        String[] dists = SdKRecord.getInstance(context).getRecords(StringLookup.lookup("", ""), true);
        Map<String, Map<String, CacheRecord.Counters>> target = new HashMap<>();
        for (String s : dists) {
            target = parseRecord(s, target);
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), target);
        return target;
    }

    private static Map<String, Map<String, CacheRecord.Counters>> parseRecord(
            String record, Map<String, Map<String, CacheRecord.Counters>> target) {
        if (TextUtils.isEmpty(record)) {
            return target;
        }
        try {
            JSONObject jso = new JSONObject(record);
            // optString and optBoolean do not throw for a missing field. They yield an empty
            // string or false, so a record that lacks a scope or slot is counted under an empty
            // key rather than dropped.
            String scope = jso.optString(StringLookup.lookup("", ""));
            String slot = jso.optString(StringLookup.lookup("", ""));
            String succeed = jso.optString(StringLookup.lookup("", ""));
            boolean flagged = jso.optBoolean(StringLookup.lookup("", ""));

            // An unseen scope gets a new inner map. A known scope reuses its existing map, so
            // putting it back afterwards only matters in the new-map case.
            Map<String, CacheRecord.Counters> _target = new HashMap<>();
            if (target.containsKey(scope)) {
                _target = target.get(scope);
            }

            _target.put(slot, countInto(slot, succeed, flagged, _target));
            target.put(scope, _target);
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here. A malformed record is logged and the
            // map is returned unchanged.
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        return target;
    }

    /**
     * Returns null for null input, or if any put throws. Otherwise the result holds the five
     * counter values under looked-up keys.
     */
    public static JSONObject toJson(CacheRecord.Counters to) {
        if (to == null) {
            return null;
        }
        try {
            JSONObject jso = new JSONObject();

            jso.put(StringLookup.lookup("", ""), to.getTotal());

            jso.put(StringLookup.lookup("", ""), to.getSecondCount());

            jso.put(StringLookup.lookup("", ""), to.getThirdCount());

            jso.put(StringLookup.lookup("", ""), to.getFirstCount());

            jso.put(StringLookup.lookup("", ""), to.getFlagged());
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + jso.toString());
            return jso;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveRecord(Context context, String slot, String scope, String succeed, boolean flagged) {
        try {
            JSONObject jso = new JSONObject();
            jso.put(StringLookup.lookup("", ""), scope);
            jso.put(StringLookup.lookup("", ""), slot);
            jso.put(StringLookup.lookup("", ""), succeed);
            jso.put(StringLookup.lookup("", ""), flagged);
            // The key joins a looked-up prefix with the current time in milliseconds, so calls
            // made in different milliseconds get different keys.
            String key = StringLookup.lookup("", "") + System.currentTimeMillis();
            SdKRecord.getInstance(context).putRecord(key, jso.toString());
        } catch (JSONException e) {
            // If serialization fails, the error is logged and the event is not stored.
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    /**
     * Calls reportCachedEvent once for each non-null slot tally, passing the slot, the scope, the
     * total and the toJson form. Null inner maps and null tallies are skipped. Any exception,
     * including one thrown by the reporter, stops the remaining reports and is logged.
     */
    public static void reportAll(Context context, Map<String, Map<String, CacheRecord.Counters>> stats, AdReporter reporter) {
        try {
            for (String scope : stats.keySet()) {
                Map<String, CacheRecord.Counters> stat = stats.get(scope);
                if (null == stat) {
                    continue;
                }
                for (String str : stat.keySet()) {
                    CacheRecord.Counters counters = stat.get(str);
                    if (null == counters) {
                        continue;
                    }

                    reporter.reportCachedEvent(context, str, scope, counters.getTotal(), toJson(counters));
                }
            }
        } catch (Exception e) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    public static boolean isStale() {
        // True when more than 120000 ms have passed since markRefreshed. A gap of exactly 120000
        // gives false. While lastTime is still -1 the difference is the whole current epoch time,
        // so the result is true.
        return System.currentTimeMillis() - lastTime > 120000L;
    }

    /**
     * Starts a new two-minute window for isStale. The timestamp is static, so every caller in the
     * process shares it.
     */
    public static void markRefreshed() {
        lastTime = System.currentTimeMillis();
    }
}
