/*
 * Groups the addresses resolved for one host into a record and serialises it as a JSON string.
 * Records are made only through create, which stamps the current time as a string timestamp, sets
 * an empty source, and takes createTime from the first address's expire time. The ip, ttl, cname,
 * domain and netType fields are filled afterwards through setters. toJson writes the scalar fields
 * and then an array holding each address's own toJson output, in list order.
 */
package com.vivo.httpdns.model;

import app.strings.StringLookup;
import com.vivo.httpdns.log.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsRecord {

    /**
     * Tag passed to every Logger.error call in this class.
     */
    private static final String TAG = StringLookup.lookup("", "");

    public static final String KEY_HOST = StringLookup.lookup("", "");;
    public static final String KEY_TIMESTAMP = StringLookup.lookup("", "");;
    public static final String KEY_SOURCE = StringLookup.lookup("", "");;
    public static final String KEY_IP = StringLookup.lookup("", "");;
    public static final String KEY_TTL = StringLookup.lookup("", "");;
    public static final String KEY_CNAME = StringLookup.lookup("", "");;
    public static final String KEY_DOMAIN = StringLookup.lookup("", "");;
    public static final String KEY_NET_TYPE = StringLookup.lookup("", "");;
    public static final String KEY_CREATE_TIME = StringLookup.lookup("", "");;
    public static final String KEY_ADDRESSES = StringLookup.lookup("", "");;
    public static final String KEY_RESERVED = StringLookup.lookup("", "");;

    private String host;
    private String timestamp;
    private String source;
    private String ip;
    private int ttl;
    private String cname;
    private String domain;
    private String netType;
    private long createTime;
    /**
     * Kept by reference exactly as passed to create. It stays null when create received a null or
     * empty list.
     */
    private List<DnsAddress> addresses;


    /**
     * Private, so that create is the only way to build a record.
     */
    private DnsRecord() {

    }

    /**
     * With a null or empty list the record keeps createTime 0 and a null addresses list, which
     * toJson writes as an empty array. Elements are not checked, so a null first element throws
     * when its expire time is read.
     */
    public static DnsRecord create(String host, List<DnsAddress> addresses) {
        DnsRecord record = new DnsRecord();
        record.host = host;
        record.timestamp = String.valueOf(System.currentTimeMillis());
        record.source = "";

        // createTime 取第一个地址的过期时间
        if (addresses != null && !addresses.isEmpty()) {
            // The record's createTime is the first address's expire time, not the current time.
            // For example, if the first address expires at 5000 and a later one at 3000,
            // createTime is 5000.
            long segExpireTime = addresses.get(0).getExpireTime();
            String hostName = addresses.get(0).getHostname();

            // Diagnostic output only in test builds; it does not change any field of the record.
            if (Logger.isTestBuild){
                Logger.error(TAG, StringLookup.lookup("", "")+hostName+StringLookup.lookup("", "")+segExpireTime+StringLookup.lookup("", ""));
            }

            record.createTime = segExpireTime;
            record.addresses = addresses;

            if (Logger.isTestBuild){
                // 只记录第一个匹配的地址
                for (DnsAddress address : addresses) {
                    String domain = address.getDomain();
                    if (StringLookup.lookup("", "").equals(domain)) {
                        Logger.error(TAG, StringLookup.lookup("", "")+hostName+StringLookup.lookup("", "")+address.getTtl()+StringLookup.lookup("", ""));
                        Logger.error(TAG, StringLookup.lookup("", "")+hostName+StringLookup.lookup("", "")+(segExpireTime-address.getTtl())+StringLookup.lookup("", ""));
                        break;
                    }
                }
            }
        }

        return record;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setIp(String ip1) {
        this.ip = ip1;
    }

    public String getNetType() {
        return netType;
    }

    public int getTtl() {
        return ttl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Returns a String rather than a JSONObject, unlike DnsAddress.toJson. Unset fields are
     * written as their defaults, and org.json's put drops a key whose value is null, so null
     * strings such as an unset cname do not appear.
     */
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_HOST, host);
            object.put(KEY_TIMESTAMP, timestamp);
            object.put(KEY_SOURCE, source);
            object.put(KEY_IP, ip);
            object.put(KEY_TTL, ttl);
            object.put(KEY_CNAME, cname);
            object.put(KEY_DOMAIN, domain);
            object.put(KEY_NET_TYPE, netType);
            object.put(KEY_CREATE_TIME, createTime);


            JSONArray array = new JSONArray();
            // A null list still yields an empty array, so the addresses key is present whenever
            // serialisation succeeds.
            if (this.addresses != null) {
                for (DnsAddress address : this.addresses) {
                    array.put(address.toJson());
                }
            }
            object.put(KEY_ADDRESSES, array);

        } catch (JSONException e) {
            // On failure the error is logged only when logging is enabled, and the partial object
            // built so far is still returned as a string.
            if (Logger.loggingEnabled) {
                Logger.error(TAG, StringLookup.lookup("", ""), e);
            }
        }


        return object.toString();
    }

    @Override
    public String toString() {
        // Prints addresses through the list's own toString, which shows each DnsAddress.toString,
        // or "null" when no list was set.
        return StringLookup.lookup("", "") + host +
                StringLookup.lookup("", "") + timestamp +
                StringLookup.lookup("", "") + source +
                StringLookup.lookup("", "") + ip +
                StringLookup.lookup("", "") + ttl +
                StringLookup.lookup("", "") + cname +
                StringLookup.lookup("", "") + domain +
                StringLookup.lookup("", "") + netType +
                StringLookup.lookup("", "") + createTime +
                StringLookup.lookup("", "") + addresses;
    }

    public String getDomain() {
        return domain;
    }

    public String getSource() {
        return source;
    }

    public String getHost() {
        return host;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * This int ttl is separate from the long TTL on each DnsAddress, and create does not derive it
     * from them.
     */
    public void setTtl(int ttl1) {
        this.ttl = ttl1;
    }

    public void setCname(String cname1) {
        this.cname = cname1;
    }

    public String getCname() {
        return this.cname;
    }
}
