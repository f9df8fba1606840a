/*
 * Holds one cached-ad entry: its slot, source and placement ids, a creation time and an int key
 * derived from a payload and an extra string. The five-argument constructor builds a fresh entry
 * with a new id and the current time in milliseconds. The six-argument one takes every value as
 * given. computeKey and generateId are static, so callers can get a key or an id without an
 * instance.
 */
package com.elravo.sdk.db;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.Nullable;

import com.elravo.sdk.util.StringUtil;

import java.util.UUID;

public class AdCacheRecord {

    private String recordId; //记录唯一标识
    private String slotId;
    private String sourceId;
    private String placementId;
    private long time;
    /**
     * Result of computeKey; -1 when the payload or the extra string was empty.
     */
    private int keyHash;

    public AdCacheRecord(String slotId, String sourceId, String placementId, @Nullable String payload, @Nullable String ext) {
        this(generateId(),
                slotId,
                sourceId,
                placementId,
                System.currentTimeMillis(),
                computeKey(payload, ext));
    }

    public AdCacheRecord(String recordId, String slotId, String sourceId, String placementId, long time, int keyHash) {
        this.slotId = slotId;
        this.sourceId = sourceId;
        this.placementId = placementId;
        this.time = time;
        this.recordId = recordId;
        this.keyHash = keyHash;
    }

    /**
     * Joins payload, a separator string and ext, then takes String.hashCode, so equal pairs always
     * give equal keys.
     */
    public static int computeKey(@Nullable String payload, @Nullable String ext) {
        if (StringUtil.isNotEmpty(payload) && StringUtil.isNotEmpty(ext)) {
            String key = payload + UxhSlYxRhr_2.UxhSlYxRhr("", "") + ext;
            return key.hashCode();
        } else {
            return -1;
        }
    }

    /**
     * A fixed prefix plus a random UUID, so each call returns a new id.
     */
    public static String generateId() {
        return UxhSlYxRhr_2.UxhSlYxRhr("", "") + UUID.randomUUID();
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSlotId() {
        return slotId;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return UxhSlYxRhr_2.UxhSlYxRhr("", "") + slotId
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + keyHash
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + time
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getKeyHash() {
        return keyHash;
    }

    public String getRecordId() {
        return recordId;
    }
}
