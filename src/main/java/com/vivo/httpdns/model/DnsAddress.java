/*
 * Holds one resolved address for a host: its IP, IP version, TTL, expiry, carrier, location, port,
 * latency and flags. An instance is built with a type and a domain, and most setters return this
 * so that calls can be chained. toJson turns the object into a JSONObject keyed by the KEY_
 * constants, and toString gives a readable dump. The JSON form depends on state: isp, location and
 * port are written only after setDetailed(true), and the secure and fallback keys appear only when
 * those flags are true.
 */
package com.vivo.httpdns.model;

import app.strings.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

public class DnsAddress {

    /**
     * JSON key names used by toJson. Each is resolved once at class load through StringLookup, so
     * all instances share the same names.
     */
    public static final String KEY_IP = StringLookup.lookup("", "");
    public static final String KEY_IPV6 = StringLookup.lookup("", "");
    public static final String KEY_AVAILABLE = StringLookup.lookup("", "");
    public static final String KEY_HOSTNAME = StringLookup.lookup("", "");
    public static final String KEY_TTL = StringLookup.lookup("", "");
    public static final String KEY_TYPE = StringLookup.lookup("", "");
    public static final String KEY_EXPIRE_TIME = StringLookup.lookup("", "");
    public static final String KEY_ISP = StringLookup.lookup("", "");
    public static final String KEY_LOCATION = StringLookup.lookup("", "");
    public static final String KEY_PORT = StringLookup.lookup("", "");
    public static final String KEY_LATENCY = StringLookup.lookup("", "");
    public static final String KEY_CNAME = StringLookup.lookup("", "");
    public static final String KEY_SECURE = StringLookup.lookup("", "");
    public static final String KEY_FALLBACK = StringLookup.lookup("", "");

    /**
     * Stamped with the wall-clock time when the object is constructed and never changed
     * afterwards. Unlike expireTime it has no setter and is not written by toJson.
     */
    private final long createTime = System.currentTimeMillis();

    /**
     * ip
     */
    private String ip;

    /**
     * ip版本，ipv6为true
     */
    private boolean ipv6;

    private boolean available;

    /**
     * 请求域名
     */
    private String hostname;

    private long ttl;

    /**
     * 本ip的过期时间
     */
    private long expireTime;

    private String isp;

    private String cname;

    /**
     * Set by the constructor and replaceable with setType; toJson writes it unchanged.
     */
    private int type;

    private String region;

    private String location;

    /**
     * 端口号
     */
    private int port;

    private int latency;

    private boolean secure;

    private boolean fallback;

    /**
     * 为true时toJson输出isp、location和port
     */
    private boolean detailed;

    /**
     * Only domain and type are set here. Hostname is a separate field that stays null until
     * setHostname, and every other field keeps its Java default (null, false or 0) until its
     * setter is called.
     */
    public DnsAddress(int type, String domain) {
        this.domain = domain;
        this.type = type;
    }

    public DnsAddress setIpv6(boolean ipv6) {
        this.ipv6 = ipv6;
        return this;
    }

    public DnsAddress setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public DnsAddress setType(int type) {
        this.type = type;
        return this;
    }

    public DnsAddress setAvailable(boolean available) {
        this.available = available;
        return this;
    }

    public DnsAddress setLocation(String location) {
        this.location = location;
        return this;
    }

    public DnsAddress setCname(String cname) {
        this.cname = cname;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public boolean isIpv6() {
        return ipv6;
    }

    public int getLatency() {
        return latency;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getCname() {
        return cname;
    }

    /**
     * Returns the domain given to the constructor, which neither toJson nor toString outputs.
     */
    public String getDomain() {
        return domain;
    }

    public int getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isFallback() {
        return fallback;
    }

    /**
     * Declared after the methods that use it; Java initialises fields regardless of their
     * position, so the constructor's assignment is valid.
     */
    private String domain;

    /**
     * Builds a new JSONObject on each call. If any put throws JSONException, the stack trace is
     * printed and the object is returned holding only the keys added before the failure.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_IP, ip);
            object.put(KEY_IPV6, ipv6);
            object.put(KEY_AVAILABLE, available);
            object.put(KEY_HOSTNAME, hostname);
            object.put(KEY_TTL, ttl);
            object.put(KEY_TYPE, type);
            object.put(KEY_EXPIRE_TIME, region);
            object.put(KEY_CNAME, cname);
            object.put(KEY_LATENCY, latency);
            // With detailed false (the default), isp, location and port are left out of the output
            // entirely.
            if (detailed) {
                object.put(KEY_ISP, isp);
                object.put(KEY_LOCATION, location);
                object.put(KEY_PORT, port);
            }
            // Only the true value is ever written, so a reader must treat a missing secure or
            // fallback key as false.
            if (secure) {
                object.put(KEY_SECURE, true);
            }
            if (fallback) {
                object.put(KEY_FALLBACK, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    @Override
    public String toString() {
        // Concatenates a label and a value for each field, with null strings printed as "null".
        // Domain, expireTime, createTime and detailed are not included.
        return StringLookup.lookup("", "") + ip +
                StringLookup.lookup("", "") + ipv6 +
                StringLookup.lookup("", "") + available +
                StringLookup.lookup("", "") + hostname+
                StringLookup.lookup("", "") + ttl +
                StringLookup.lookup("", "") + isp+
                StringLookup.lookup("", "") + cname+
                StringLookup.lookup("", "") + type +
                StringLookup.lookup("", "") + region +
                StringLookup.lookup("", "") + location +
                StringLookup.lookup("", "") + port +
                StringLookup.lookup("", "") + latency +
                StringLookup.lookup("", "") + secure +
                StringLookup.lookup("", "") + fallback;
    }

    public DnsAddress setHostname(String hostname) {
        this.hostname = hostname;
        return this;
    }

    public DnsAddress setLatency(int latency) {
        this.latency = latency;
        return this;
    }

    public DnsAddress setRegion(String region) {
        this.region = region;
        return this;
    }

    public DnsAddress setIsp(String isp) {
        this.isp = isp;
        return this;
    }

    public DnsAddress setFallback(boolean fallback) {
        this.fallback = fallback;
        return this;
    }

    public String getIsp() {
        return isp;
    }

    public DnsAddress setTtl(long ttl) {
        this.ttl = ttl;
        return this;
    }

    /**
     * Stored and returned by getExpireTime. DnsRecord.create uses the first address's value as the
     * record's createTime.
     */
    public DnsAddress setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public DnsAddress setSecure(boolean secure) {
        this.secure = secure;
        return this;
    }

    public int getPort() {
        return port;
    }

    public String getRegion() {
        return region;
    }

    public DnsAddress setPort(int port) {
        this.port = port;
        return this;
    }

    public String getHostname() {
        return hostname;
    }

    public String getIp() {
        return ip;

    }

    public long getTtl() {
        return ttl;
    }

    /**
     * Unlike the other setters this returns void, so it cannot be chained and must be called as a
     * separate statement before toJson.
     */
    public void setDetailed(boolean detailed) {
        this.detailed = detailed;
    }
}
