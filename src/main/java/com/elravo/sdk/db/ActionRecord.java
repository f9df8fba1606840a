/*
 * Holds one counted action for a slot and placement, keyed by the formatted creation time plus the
 * action. The three-argument constructor derives key, timeMillis and lastUpdateMillis from the
 * current clock through formatTime and parseDate. The seven-argument one takes every field as
 * given. isValid guards use, and incrementCount and updateLastTime bump an existing record.
 */
package com.elravo.sdk.db;

import app.strings.StringLookup;

import com.elravo.sdk.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActionRecord {

    /**
     * A single formatter, with its pattern taken from the lookup, is shared by every record for
     * both formatting and parsing.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(StringLookup.lookup("", ""), Locale.getDefault());

    private long timeMillis;
    private long count = 1;
    private String slotId;
    private String action;
    private String placementId;
    private long lastUpdateMillis;
    private String key;

    public ActionRecord(String slotId, String action, String placementId) {
        long now = System.currentTimeMillis();
        String time = formatTime(now);
        this.slotId = slotId;
        this.action = action;
        this.placementId = placementId;
        // The formatted time and the action are joined by a looked-up separator, so two records
        // built in the same formatted period for the same action get equal keys.
        this.key = time + StringLookup.lookup("", "") + this.action;
        // Parsing the formatted text back drops any detail the pattern leaves out, so timeMillis
        // can be earlier than now. If formatTime failed and gave "", the parse fails and
        // timeMillis becomes -1, which isValid rejects.
        this.timeMillis = parseDate(time);
        this.count = 1;
        this.lastUpdateMillis = now;
    }

    public ActionRecord(String slotId, String action, String placementId, String key, long count, long timeMillis, long lastUpdateMillis) {
        this.slotId = slotId;
        this.action = action;
        this.placementId = placementId;
        this.key = key;
        this.timeMillis = timeMillis;
        this.count = count;
        this.lastUpdateMillis = lastUpdateMillis;
    }

    public boolean isValid() {
        // Each string field must be non-empty and timeMillis positive, so a record whose date
        // parse returned -1 is never valid.
        return StringUtil.isNotEmpty(key) && timeMillis > 0 && StringUtil.isNotEmpty(slotId) && StringUtil.isNotEmpty(placementId) && StringUtil.isNotEmpty(action);
    }

    public void updateLastTime() {
        this.lastUpdateMillis = System.currentTimeMillis();
    }

    public void incrementCount() {
        count++;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLastUpdateMillis(long lastUpdateMillis) {
        this.lastUpdateMillis = lastUpdateMillis;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getKey() {
        return key;
    }

    public String getAction() {
        return action;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSlotId() {
        return slotId;
    }

    public long getLastUpdateMillis() {
        return lastUpdateMillis;
    }

    public long getCount() {
        return count;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    private String formatTime(long nowTime) {
        try {
            return DATE_FORMAT.format(new Date(nowTime));
        } catch (Exception e) {

        }
        return "";
    }

    public static long parseDate(String date) {
        try {
            return DATE_FORMAT.parse(date).getTime();
        } catch (Throwable e) {

        }
        // Any failure, including a null argument, yields -1 instead of an exception.
        return -1;
    }

}
