/*
 * Turns one StatsParams event into one or more page rows and flattens each row into ContentValues
 * for insertion. parseList checks for a JSON array param: each array element yields its own
 * record, sharing the request-level fields set by fromModel but carrying that element's text, URLs
 * and deep link, plus an extras map whose array entry is narrowed to the one element. Without that
 * param it builds a single record from the flat params. toContentValues writes every field except
 * id, with extras serialized as one JSON string.
 */
package com.elravo.dai.database;

import app.strings.StringLookup;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.elravo.external.fastjson.JSON;
import com.elravo.sdk.common.model.StatsParams;
import com.elravo.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageRecord {

    /**
     * Not filled by parseList or written by toContentValues; only toString reads it here.
     */
    public long id;
    public String requestId;
    public String slotId;
    public String pageType;
    public String title;
    public String description;
    public String imageUrl;
    public String clickUrl;
    public String pageUrl;
    public String landingUrl;
    public String packageName;
    public String appVersion;
    public String deepLink;
    /**
     * Taken from the params when that value parses as a long, otherwise the clock time when the
     * record was built.
     */
    public long timestamp;
    /**
     * The map from statsParams.toMap(); in the array branch its array entry is replaced by a
     * one-element array holding this record's item.
     */
    public Map<String, String> extras;

    /**
     * Never returns null. If the JSON fails partway, the catch keeps the records added before the
     * failing element, so a bad third element still yields two records, and an unparsable array
     * yields an empty list.
     */
    @NonNull
    public static List<PageRecord> parseList(@NonNull StatsParams statsParams) {
        List<PageRecord> ret = new ArrayList<>();
        String splitsItemsStr = statsParams.getParam(StringLookup.lookup("", ""));
        if (StringUtil.isNotEmpty(splitsItemsStr)) {
            try {
                JSONArray jsonArray = new JSONArray(splitsItemsStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // fromModel runs once per element, so each record is a separate object with
                    // its own request-level fields.
                    PageRecord record = fromModel(statsParams);
                    JSONObject splitsItemObj = jsonArray.getJSONObject(i);
                    // optString with a default of "" turns missing keys into empty strings here,
                    // unlike the flat branch, which stores whatever getParam returns.
                    record.title = splitsItemObj.optString(StringLookup.lookup("", ""), "");
                    record.description = splitsItemObj.optString(StringLookup.lookup("", ""), "");
                    record.imageUrl = splitsItemObj.optString(StringLookup.lookup("", ""), "");
                    record.pageUrl = splitsItemObj.optString(StringLookup.lookup("", ""), "");
                    record.landingUrl = splitsItemObj.optString(StringLookup.lookup("", ""), "");
                    record.deepLink = splitsItemObj.optString(StringLookup.lookup("", ""), "");
                    Map<String, String> copyParams = statsParams.toMap();
                    JSONArray copyJSONArray = new JSONArray();
                    // Re-wrapping the single item keeps the extras entry in the input's array
                    // shape: a three-item input gives three records, each holding a one-item
                    // array.
                    copyJSONArray.put(splitsItemObj);
                    copyParams.put(StringLookup.lookup("", ""), copyJSONArray.toString());
                    record.extras = copyParams;
                    ret.add(record);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            // Flat form: deepLink is not assigned here, so it stays null.
            PageRecord record = fromModel(statsParams);
            record.title = statsParams.getParam(StringLookup.lookup("", ""));
            record.description = statsParams.getParam(StringLookup.lookup("", ""));
            record.imageUrl = statsParams.getParam(StringLookup.lookup("", ""));
            record.pageUrl = statsParams.getParam(StringLookup.lookup("", ""));
            record.landingUrl = statsParams.getParam(StringLookup.lookup("", ""));
            record.extras = statsParams.toMap();
            ret.add(record);
        }
        return ret;
    }

    /**
     * Fills the fields shared by all records of one event. The timestamp falls back to
     * System.currentTimeMillis() when its param is missing or not numeric, because Long.parseLong
     * throws on null and on text such as "abc".
     */
    private static PageRecord fromModel(@NonNull StatsParams params) {
        PageRecord record = new PageRecord();
        record.requestId = params.getParam(StringLookup.lookup("", ""));
        record.slotId = params.getParam(StringLookup.lookup("", ""));
        record.pageType = params.getParam(StringLookup.lookup("", ""));
        record.clickUrl = params.getParam(StringLookup.lookup("", ""));
        record.packageName = params.getParam(StringLookup.lookup("", ""));
        record.appVersion = params.getParam(StringLookup.lookup("", ""));
        try {
            record.timestamp = Long.parseLong(params.getParam(StringLookup.lookup("", "")));
        } catch (Throwable t) {
            record.timestamp = System.currentTimeMillis();
        }
        return record;
    }

    /**
     * Each field maps to one column; timestamp goes in as a long and extras as a single JSON
     * string from JSON.toJSONString.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(StringLookup.lookup("", ""), requestId);
        values.put(StringLookup.lookup("", ""), slotId);
        values.put(StringLookup.lookup("", ""), pageType);
        values.put(StringLookup.lookup("", ""), title);
        values.put(StringLookup.lookup("", ""), description);
        values.put(StringLookup.lookup("", ""), imageUrl);
        values.put(StringLookup.lookup("", ""), clickUrl);
        values.put(StringLookup.lookup("", ""), pageUrl);
        values.put(StringLookup.lookup("", ""), landingUrl);
        values.put(StringLookup.lookup("", ""), packageName);
        values.put(StringLookup.lookup("", ""), appVersion);
        values.put(StringLookup.lookup("", ""), deepLink);
        values.put(StringLookup.lookup("", ""), timestamp);
        values.put(StringLookup.lookup("", ""), JSON.toJSONString(extras));
        return values;
    }

    /**
     * Debug text covering every field, id and extras included.
     */
    @Override
    public String toString() {
        return StringLookup.lookup("", "") + id +
                StringLookup.lookup("", "") + requestId + '\'' +
                StringLookup.lookup("", "") + slotId + '\'' +
                StringLookup.lookup("", "") + pageType + '\'' +
                StringLookup.lookup("", "") + title + '\'' +
                StringLookup.lookup("", "") + description + '\'' +
                StringLookup.lookup("", "") + imageUrl + '\'' +
                StringLookup.lookup("", "") + clickUrl + '\'' +
                StringLookup.lookup("", "") + pageUrl + '\'' +
                StringLookup.lookup("", "") + landingUrl + '\'' +
                StringLookup.lookup("", "") + packageName + '\'' +
                StringLookup.lookup("", "") + appVersion + '\'' +
                StringLookup.lookup("", "") + deepLink + '\'' +
                StringLookup.lookup("", "") + timestamp +
                StringLookup.lookup("", "") + extras +
                '}';
    }
}
