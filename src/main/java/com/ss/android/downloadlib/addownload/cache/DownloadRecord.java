/*
 * Plain data holder for one download's ids, title, URL, package name, log extra and end time, with
 * toJson and fromJson to convert it to and from a JSONObject. The JSON keys come from
 * StringLookup, so the keys used in toJson and fromJson must match for a round trip to restore
 * each field.
 */
package com.ss.android.downloadlib.addownload.cache;

import app.strings.StringLookup;

import com.ss.android.downloadlib.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadRecord {
    public long downloadId;
    public long adId;
    public long extraId;
    public String title;
    public String url;
    public String packageName;
    public String logExtra;
    /**
     * volatile, so a value written on one thread is visible to others. Neither constructor sets
     * it, so it stays 0 until it is assigned or read back by fromJson.
     */
    public volatile long endTime;

    public DownloadRecord() {
    }

    /**
     * Leaves endTime at its default of 0.
     */
    public DownloadRecord(long downloadId, long adId, long extraId,
                          String title, String url, String packageName, String logExtra) {
        this.downloadId = downloadId;
        this.adId = adId;
        this.extraId = extraId;
        this.title = title;
        this.url = url;
        this.packageName = packageName;
        this.logExtra = logExtra;
    }

    /**
     * If a put throws JSONException, the exception is printed and the remaining puts are skipped,
     * so the returned object can be partial but is never null.
     */
    public JSONObject toJson() {
        JSONObject jdo = new JSONObject();
        try {
            jdo.put(StringLookup.lookup("", ""), downloadId);
            jdo.put(StringLookup.lookup("", ""), adId);
            jdo.put(StringLookup.lookup("", ""), extraId);
            jdo.put(StringLookup.lookup("", ""), title);
            jdo.put(StringLookup.lookup("", ""), url);
            jdo.put(StringLookup.lookup("", ""), packageName);
            jdo.put(StringLookup.lookup("", ""), logExtra);
            jdo.put(StringLookup.lookup("", ""), endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jdo;
    }

    /**
     * Returns null for null input or when any read throws. A missing string key becomes an empty
     * string through optString; the long fields are read with AppUtils.getJsonLong.
     */
    public static DownloadRecord fromJson(JSONObject jdo) {
        if (jdo == null) {
            return null;
        }
        DownloadRecord record = new DownloadRecord();
        try {
            record.downloadId = AppUtils.getJsonLong(jdo, StringLookup.lookup("", ""));
            record.adId = AppUtils.getJsonLong(jdo, StringLookup.lookup("", ""));
            record.extraId = AppUtils.getJsonLong(jdo, StringLookup.lookup("", ""));
            record.title = jdo.optString(StringLookup.lookup("", ""));
            record.url = jdo.optString(StringLookup.lookup("", ""));
            record.packageName = jdo.optString(StringLookup.lookup("", ""));
            record.logExtra = jdo.optString(StringLookup.lookup("", ""));
            record.endTime = AppUtils.getJsonLong(jdo, StringLookup.lookup("", ""));
            return record;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
