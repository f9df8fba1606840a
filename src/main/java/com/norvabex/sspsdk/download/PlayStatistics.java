/*
 * Carries one cache item's playback figures: durations, counts of stalls, errors and seeks,
 * quality, and the identifiers used to key and report it. Instances come only from the Builder.
 * The builder copies fixed values in, and setJsonInfo fills the counts and report URLs from a JSON
 * string. Package-private setters then update the durations, state and error count during
 * playback. The instance derives its progress percentage and cache key on demand, and serialize
 * flattens all of it into one labelled string.
 */
package com.norvabex.sspsdk.download;

import app.strings.StringLookup;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.log.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Play statistics of a cache item, built with {@link Builder}.
 */
public class PlayStatistics {
    /**
     * Not filled by the builder, so it stays 0 until setPlayedDuration is called; getProgress
     * reads it.
     */
    private long playedDuration;
    private long totalDuration;
    private long startTime;
    private String url;
    private String cacheKey;
    private String trackingUrl;
    private String extra;
    private String adId;
    private String contentType;
    private int quality;
    private String uuid;
    private String token;
    private int stallCount;
    private int errorCount;
    private int seekCount;
    private int playState = 0;
    private String reportUrl;

    void setPlayedDuration(long playedDuration) {
        this.playedDuration = playedDuration;
    }

    void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    void setPlayState(int playState) {
        this.playState = playState;
    }


    public int getQuality() {
        return quality;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    /**
     * Resolves the key lazily and keeps it in cacheKey, so the first non-empty result is reused on
     * later calls. An explicit builder key wins. Otherwise a non-empty token is used, and only
     * when the token is empty does the uuid-based key from buildCacheKey apply.
     */
    public String getCacheKey() {
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = TextUtils.isEmpty(token) ? buildCacheKey() : token;
        }
        return cacheKey;
    }

    long getPlayedDuration() {
        return playedDuration;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public int getStallCount() {
        return stallCount;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the stored uuid when present. Otherwise it hashes url and token concatenated, adds a
     * looked-up suffix, and stores the result in uuid so later calls return the same value. A null
     * url or token is concatenated as the text "null".
     */
    String buildCacheKey() {
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        uuid = CommonUtils.md5Hex(url + token) + StringLookup.lookup("", "");
        return uuid;
    }

    long getTotalDuration() {
        return totalDuration;
    }

    public int getSeekCount() {
        return seekCount;
    }

    /**
     * A zero total returns 0 instead of throwing ArithmeticException on the integer division.
     */
    public int getProgress() {
        if (totalDuration == 0) {
            return 0;
        }
        // Multiplying before dividing keeps whole-percent precision: played 30000 and total 120000
        // give 3000000 / 120000 = 25. Played time beyond the total yields more than 100.
        return (int) (playedDuration * 100 / totalDuration);
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getPlayState() {
        return playState;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Writes every field in a fixed order, each preceded by its own looked-up label. playState
     * comes first and quality last, so any reader of this string depends on that order. Null
     * string fields are appended as "null".
     */
    String serialize() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringLookup.lookup("", "")).append(playState)
                .append(StringLookup.lookup("", "")).append(playedDuration)
                .append(StringLookup.lookup("", "")).append(totalDuration)
                .append(StringLookup.lookup("", "")).append(startTime)
                .append(StringLookup.lookup("", "")).append(uuid).append("")
                .append(StringLookup.lookup("", "")).append(url).append("")
                .append(StringLookup.lookup("", "")).append(cacheKey).append("")
                .append(StringLookup.lookup("", "")).append(contentType).append("")
                .append(StringLookup.lookup("", "")).append(extra).append("")
                .append(StringLookup.lookup("", "")).append(adId).append("")
                .append(StringLookup.lookup("", "")).append(token).append("")
                .append(StringLookup.lookup("", "")).append(stallCount)
                .append(StringLookup.lookup("", "")).append(errorCount)
                .append(StringLookup.lookup("", "")).append(seekCount)
                .append(StringLookup.lookup("", "")).append(quality).append("");
        return sb.toString();
    }

    /**
     * Copies each builder field except playedDuration, which keeps its default of 0.
     */
    private PlayStatistics(Builder builder) {
        this.playState = builder.playState;
        this.totalDuration = builder.totalDuration;
        this.startTime = builder.startTime;
        this.uuid = builder.uuid;
        this.url = builder.url;
        this.cacheKey = builder.cacheKey;
        this.contentType = builder.contentType;
        this.extra = builder.extra;
        this.adId = builder.adId;
        this.token = builder.token;
        this.stallCount = builder.stallCount;
        this.errorCount = builder.errorCount;
        this.seekCount = builder.seekCount;
        this.reportUrl = builder.reportUrl;
        this.trackingUrl = builder.trackingUrl;
        this.quality = builder.quality;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getToken() {
        return token;
    }

    public String getAdId() {
        return adId;
    }


    public String getExtra() {
        return extra;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    /**
     * PlayStatistics builder static inner class.
     */
    public static final class Builder {

        private int playState;
        private long totalDuration;
        private long startTime;
        private String uuid;
        private String url;
        private String cacheKey;
        private String reportUrl;
        private String extra;
        private String adId;
        private String contentType;
        private String trackingUrl;
        private String token;
        private int stallCount = 0;
        private int errorCount = 0;
        private int seekCount = 0;
        private int quality;

        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several objects.
         */
        public PlayStatistics build() {
            return new PlayStatistics(this);
        }

        public Builder setErrorCount(@NonNull int errorCount) {
            this.errorCount = errorCount;
            return this;
        }

        Builder setPlayState(int playState) {
            this.playState = playState;
            return this;
        }

        Builder setCacheKey(@NonNull String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        Builder setUuid(@NonNull String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setUrl(@NonNull String url) {
            this.url = url;
            return this;
        }

        /**
         * The raw JSON text is kept as contentType before parsing, so it is stored even when
         * parsing fails. Missing keys fall back to 0 for the counts and to an empty string for the
         * URLs, as optInt and optString define.
         */
        public Builder setJsonInfo(@NonNull String json) {
            this.contentType = json;
            try {
                JSONObject root = new JSONObject(json);
                this.stallCount = root.optInt(StringLookup.lookup("", ""), 0);
                this.seekCount = root.optInt(StringLookup.lookup("", ""), 0);
                this.reportUrl = root.optString(StringLookup.lookup("", ""));
                this.trackingUrl = root.optString(StringLookup.lookup("", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        Builder setTotalDuration(long totalDuration) {
            this.totalDuration = totalDuration;
            return this;
        }

        public Builder setAdId(@NonNull String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setExtra(@NonNull String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setToken(@NonNull String token) {
            this.token = token;
            return this;
        }

        public Builder setQuality(@NonNull int quality) {
            this.quality = quality;
            return this;
        }
    }
}
