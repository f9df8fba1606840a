/*
 * Holds one host's resolved addresses together with the TTL, the creation timestamp in epoch
 * seconds and the cache key, plus source, flag and pinning state. The create factories take the
 * timestamp from nowSeconds when none is given and derive the cache key from the host and the
 * default network type. setHost and setIpType do not recompute that key. isExpired measures age
 * against the record's own TTL, while isOutdated measures it against the configured cache time.
 */
package com.vivo.httpdns.cache;

import app.strings.StringLookup;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.NetType;
import com.vivo.httpdns.net.DomainUtils;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The dns record, contains all the information needed.
 */
public class DnsRecord {
    private String name;
    private int ipType;
    private String[] ips;
    private int ttl;
    private long timestamp;
    private String host;
    private int status = 200;
    private String cacheKey;
    /**
     * Stays -1 until set; DnsCache copies it over from a record it replaces.
     */
    private long expireTime = -1;
    private boolean pinned = false;
    private int source = 0;
    private int flags = 0;

    /**
     * Placeholder with no addresses and TTL 0: isEmpty is true, and isExpired becomes true once a
     * full second has passed.
     */
    public static DnsRecord fromHost(String host) {
        return create(host, new String[] {}, 0, nowSeconds());
    }

    public static DnsRecord create(String host, String[] ips) {
        return create(host, ips, 0);
    }

    public static DnsRecord create(String host, String[] ips, int ttl) {
        return create(host, ips, ttl, nowSeconds());
    }

    public static DnsRecord create(String host, String[] ips, int ttl, long timestamp) {
        DnsRecord record = new DnsRecord();
        record.host = host;
        NetType ipType = NetType.DEFAULT;
        // Always the DEFAULT ordinal; the same NetType value feeds the cache key below, so the two
        // agree.
        record.ipType = ipType.ordinal();
        record.ips = ips;
        record.ttl = ttl;
        record.timestamp = timestamp;
        record.cacheKey = DomainUtils.buildRequestString(host, ipType);

        return record;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getHost() {
        return this.host;
    }

    public void setHost(String ip) {
        this.host = ip;
    }

    public int getTtl() {
        return this.ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    /**
     * Hashes exactly the fields equals compares; name, status, pinned, source and flags are left
     * out of both, so records that differ only in those are equal.
     */
    @Override
    public int hashCode() {
        int result = Arrays.hashCode(
                new Object[] {
                        expireTime, host, ipType,
                        ttl, timestamp, cacheKey
                });
        result = 31 * result + Arrays.hashCode(ips);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Exact class match, so an instance of a subclass never equals a DnsRecord.
        if (obj == null || obj.getClass() != DnsRecord.class) {
            return false;
        }

        DnsRecord o = (DnsRecord) obj;

        return expireTime == o.expireTime
                && ipType == o.ipType
                && ttl == o.ttl
                && timestamp == o.timestamp
                && objectsEqual(host, o.host)
                && Arrays.equals(ips, o.ips)
                && objectsEqual(cacheKey, o.cacheKey);
    }

    @Override
    public String toString() {
        return StringLookup.lookup("", "") + expireTime +
                StringLookup.lookup("", "") + host + '\'' +
                StringLookup.lookup("", "") + Arrays.toString(ips) +
                StringLookup.lookup("", "") + ipType +
                StringLookup.lookup("", "") + ttl +
                StringLookup.lookup("", "") + timestamp +
                StringLookup.lookup("", "") + cacheKey + '\'' +
                StringLookup.lookup("", "") + pinned + "}";
    }

    public boolean isExpired() {
        // Strictly greater: with timestamp 1000 and ttl 60 the record is still valid at second
        // 1060 and expired at 1061.
        return (nowSeconds() - this.timestamp) > this.ttl;
    }

    private boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public int getIpType() {
        return this.ipType;
    }

    public void setIpType(int ipType) {
        this.ipType = ipType;
    }

    public String[] getIps() {
        return this.ips;
    }

    public boolean isEmpty() {
        return ips == null || ips.length == 0;
    }

    /**
     * Only the first address is checked for IPv4 form; the remaining entries are never examined.
     */
    public boolean isIpsInvalid() {
        if (null == ips) {
            return true;
        }

        if (0 == ips.length) {
            return true;
        }

        String ipAddr = ips[0];
        if (!DomainUtils.isIpv4Address(ipAddr)) {
            return true;
        }

        return false;
    }

    public void setIps(String[] ips) {
        this.ips = ips;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public boolean isPinned() {
        return this.pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Whole seconds since the epoch, truncated by the integer division.
     */
    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOutdated(Config config) {
        // 以配置的缓存时长判断，未配置时视为过期
        long cacheTime = config.getCacheTime() * TimeUnit.SECONDS.toSeconds(1);
        // TimeUnit.SECONDS.toSeconds(1) is 1, so cacheTime is the configured value in seconds;
        // with 300 and timestamp 1000 the record is outdated from second 1301.
        if (cacheTime <= 0 || nowSeconds() - timestamp > cacheTime) {
            return true;
        }

        return false;
    }

    public void setSourceAndFlags(int code) {
        setSource(code);
        // 来源同时记入标记位
        addFlag(code);
    }

    public void addFlag(int type) {
        // Only codes 2 and 4 become bits: addFlag(2) then addFlag(4) gives flags 6, and any other
        // code, such as 8, leaves flags unchanged.
        switch (type) {
            case 2:
            case 4:
                flags = flags | type;
                break;
            default:
                break;
        }
    }

    public int getFlags() {
        return this.flags;
    }

    /**
     * setSourceAndFlags(8) makes this true but adds no flag bit, because addFlag ignores 8.
     */
    public boolean isLocalSource() {
        return source == 8;
    }
}
