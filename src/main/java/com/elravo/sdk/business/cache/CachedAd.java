/*
 * Wraps an ad together with its slot, placement, network id, pricing and expiry data, built
 * through its Builder. When extras are supplied, construction also links the ad to its shared
 * CacheEntryPool entry. It then derives the expiry from that entry's timestamp, so rank,
 * recyclability and expiry come from the pool rather than the builder. The extras map also carries
 * the used marker that markUsed writes and isUsed reads.
 */
package com.elravo.sdk.business.cache;

import app.strings.StringLookup;

import androidx.annotation.NonNull;

import com.elravo.sdk.util.StringUtil;

import java.util.Map;

public class CachedAd<T> {
    private T ad;
    private CacheEntryPool.CacheEntry cacheEntry;
    private Map<String, String> mExtras;
    private double price;
    private double discount;
    private String slotKey;
    private String placementId;
    private long expireTime;
    private long timeOffset;
    private int slotType;
    private int adnId;
    private double bidFloor;


    public long getExpireTime() {
        return expireTime;
    }

    public T getAd() {
        return ad;
    }

    public int getAdnId() {
        return adnId;
    }

    public double getPrice() {
        return price;
    }

    public String getSlotKey() {
        return slotKey;
    }

    /**
     * Returns -1 when no pool entry is linked, which happens without extras or when the ad is
     * null.
     */
    public int getRank() {
        return cacheEntry != null ? cacheEntry.rank : -1;
    }

    public double getDiscount() {
        return discount;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * An expiry at or before the current time counts as expired; without extras and without
     * setExpireTime the default of 0 is always expired.
     */
    public boolean isExpired() {
        return expireTime <= System.currentTimeMillis();
    }

    /**
     * bidFloor defaults to -1, so without setBidFloor any non-negative price passes; a price equal
     * to the floor is valid.
     */
    public boolean isPriceValid() {
        return price >= bidFloor;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public int getSlotType() {
        return slotType;
    }

    public double getBidFloor() {
        return bidFloor;
    }


    /**
     * Writes into the same map that was passed to setExtras, so the caller's map sees the marker
     * as well; without extras this does nothing and isUsed stays false.
     */
    public void markUsed() {
        if (mExtras != null) {
            mExtras.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
    }

    public boolean isUsed() {
        if (mExtras != null) {
            return StringLookup.lookup("", "").equals(mExtras.get(StringLookup.lookup("", "")));
        }
        return false;
    }

    /**
     * The flag lives in the pool entry, so it is shared with every CachedAd whose ad has the same
     * hash code.
     */
    public boolean isRecyclable() {
        return cacheEntry != null && cacheEntry.recyclable;
    }

    public static final class Builder<T> {
        private String slotKey;
        private String placementId;
        private T ad;
        private int slotType = 1;
        private int adnId;
        private Map<String, String> mExtras;
        private double price;
        private double bidFloor = -1;
        private double discount;
        private long expireTime;
        private long timeOffset = -1;

        public Builder<T> setExpireTime(long expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public Builder<T> setTimeOffset(long timeOffset) {
            this.timeOffset = timeOffset;
            return this;
        }

        public Builder<T> setAd(T ad) {
            this.ad = ad;
            return this;
        }

        public Builder<T> setSlotType(int slotType) {
            this.slotType = slotType;
            return this;
        }

        public Builder<T> setAdnId(int adnId) {
            this.adnId = adnId;
            return this;
        }

        public Builder<T> setSlotKey(@NonNull String key) {
            this.slotKey = key;
            return this;
        }

        public Builder<T> setPlacementId(@NonNull String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder<T> setExtras(Map<String, String> extras) {
            this.mExtras = extras;
            return this;
        }


        public CachedAd<T> build() {
            return new CachedAd<>(this);
        }

        public Builder<T> setPrice(double price) {
            this.price = price;
            return this;
        }

        public Builder<T> setBidFloor(double bidFloor) {
            this.bidFloor = bidFloor;
            return this;
        }

        public Builder<T> setDiscount(double discount) {
            this.discount = discount;
            return this;
        }

    }

    private CachedAd(Builder<T> builder) {
        this.slotKey = builder.slotKey;
        this.placementId = builder.placementId;
        this.ad = builder.ad;
        this.slotType = builder.slotType;
        this.adnId = builder.adnId;
        this.price = builder.price;
        this.mExtras = builder.mExtras;
        this.bidFloor = builder.bidFloor;
        this.expireTime = builder.expireTime;
        this.timeOffset = builder.timeOffset;
        this.discount = builder.discount;

        // With extras, the builder's expireTime is replaced by the entry timestamp plus
        // timeOffset. For example, a stored timestamp of 1000 with offset 500 gives 1500.
        if (mExtras != null) {
            int rank = StringUtil.parseInt(mExtras.get(StringLookup.lookup("", "")), -1);
            int subRank = StringUtil.parseInt(mExtras.get(StringLookup.lookup("", "")), -1);
            // A missing or unparsable timestamp becomes -1, so a newly created entry takes the
            // current time.
            long timeStamp = StringUtil.parseLong(mExtras.get(StringLookup.lookup("", "")), -1);
            cacheEntry = CacheEntryPool.getOrCreateEntry(ad, rank, timeStamp, subRank);
            // With no entry (null ad) the base is -1. With the default offset of -1, expiry falls
            // one millisecond before the entry time, so the ad is already expired.
            expireTime = (cacheEntry != null ? cacheEntry.timestamp : -1) + timeOffset;
        }
    }
}
