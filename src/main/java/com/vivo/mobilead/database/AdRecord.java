/*
 * Holds one ad record's data string and key, its scheduling values (timestamp, mode, priority,
 * expiry) and per-ad state that changes over time, such as the retry count, enabled flag, load
 * type, session and display text. The short constructor stamps the current time and fills in
 * default scheduling values, while the long one takes all of them from the caller. parsePageTag
 * reads a short tag out of the data string and caches it on the record. The static
 * replacePlaceholders feeds map entries into a string one at a time through AdTaskManager.
 */
package com.vivo.mobilead.database;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.vivo.mobilead.manager.AdTaskManager;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.util.Logger2;

import java.util.Map;

public class AdRecord {
    private String data;
    private long timestamp;
    private int mode;
    private int priority;
    private long expireTime;

    private String url;
    private ClickConfig.AdModel adModel;

    /**
     * The count starts at zero and a new record starts enabled; both change only through their
     * setters.
     */
    private int retryCount = 0;
    private boolean isEnable = true;

    private int loadType;

    private String key;

    private String sessionId;

    private String content;

    private String title;

    private String extra;

    private String description;

    private String pageTag;

    private int status;

    /**
     * Stamps the creation time from the system clock and uses the default mode 1, priority 0 and
     * expiry -1.
     */
    public AdRecord(String data, String key) {
        this.data = data;
        this.key = key;
        this.timestamp = System.currentTimeMillis();
        this.mode = 1;
        this.priority = 0;
        this.expireTime = -1;
    }

    public AdRecord(String data, String key, long timestamp, int mode, int priority ,long expireTime) {
        this.data = data;
        this.key = key;
        this.timestamp = timestamp;
        this.mode = mode;
        this.priority = priority;
        this.expireTime = expireTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Extracts up to three characters that follow the marker in the data.
     * @return the extracted tag, or the previous one if the marker is absent
     */
    public String parsePageTag() {
        String marker = StringLookup.decode("", "");
        if (!TextUtils.isEmpty(this.data)) {
            if (this.data.contains(marker)) {
                // The tag starts six characters after the marker's first index and spans up to
                // three characters; for example, a marker at index 5 gives start 11 and end 14.
                int start = this.data.indexOf(marker) + 6;
                int end = start + 3;
                // When end passes the last index, the tail is taken instead; for a 14-character
                // data string, end 14 exceeds 13, so substring(11) yields the last three
                // characters.
                if (end > this.data.length() - 1) {
                    this.pageTag = this.data.substring(start);
                } else {
                    this.pageTag = this.data.substring(start, end);
                }
                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + pageTag);
            }
        }
        // With empty data or no marker, the field is left unchanged, so this returns the tag from
        // an earlier call or null.
        return this.pageTag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        // Null and empty descriptions both come back as the empty string, so callers never get
        // null from this getter.
        if (TextUtils.isEmpty(description)) {
            return "";
        }
        return description;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getContent() {
        return this.content;
    }

    public int getMode() {
        return mode;
    }

    public int getPriority() {
        return priority;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getData() {
        return data;
    }

    public boolean isEnabled() {
        return isEnable;
    }

    public static String replacePlaceholders(String data, Map<String,String> appendMap) {
        // A null map returns the input string unchanged.
        if (appendMap == null) {
            return data;
        }
        for (String key : appendMap.keySet()) {
            String value = appendMap.get(key);
            // Entries whose value is null or empty are skipped. Each other entry is passed with
            // the running string to AdTaskManager.appendParam, so the result depends on the map's
            // key iteration order.
            if (!TextUtils.isEmpty(value)) {
                data = AdTaskManager.appendParam(data, key, value);
            }
        }
        return data;
    }

    @Override
    public String toString() {
        // Pairs each decoded label with a field value; fields that are null appear as the text
        // null.
        return StringLookup.decode("", "") + expireTime +
                StringLookup.decode("", "") + data + "" +
                StringLookup.decode("", "") + timestamp +
                StringLookup.decode("", "") + mode +
                StringLookup.decode("", "") + priority +
                StringLookup.decode("", "") + key + "" +
                StringLookup.decode("", "") + sessionId + "" +
                StringLookup.decode("", "") + title + "" +
                StringLookup.decode("", "") + url + "" +
                StringLookup.decode("", "") + loadType +
                StringLookup.decode("", "") + retryCount +
                StringLookup.decode("", "") + pageTag + "" +
                StringLookup.decode("", "") + description + "";
    }

    public int getLoadType() {
        return loadType;
    }

    public ClickConfig.AdModel getAdModel() {
        return adModel;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public void setPriority(int priority) {
        this.priority = priority;
    }


    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }



    public String getKey() {
        return key;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setEnabled(boolean enable) {
        this.isEnable = enable;
    }

    public void setAdModel(ClickConfig.AdModel adModel) {
        this.adModel = adModel;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
