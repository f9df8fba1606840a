/*
 * Holds one resolved host: its row id, host, isp, update time as seconds text, IPv4 and IPv6
 * address records and two extra strings. toString renders all of these as a single labelled
 * string.
 */
package com.alibaba.sdk.android.httpdns.model;

import app.strings.StringLookup;

import java.util.ArrayList;

public class HostEntry {

    /**
     * Row id, assigned by DatabaseHelper.saveEntry on insert and filled in by its queries.
     */
    public long id;

    public String host;

    public String isp;

    /**
     * Seconds as a decimal string. DatabaseHelper converts it to formatted date text when storing
     * and back to seconds when reading.
     */
    public String updateTime;

    /**
     * May be null, in which case saveEntry stores no IPv4 records for this entry.
     */
    public ArrayList<HostRecord> ipv4Ips;

    public ArrayList<HostRecord> ipv6Ips;

    public String extraFirst;

    public String extraSecond;

    @Override
    public String toString() {
        // Each field sits between fixed labels and separators taken from the string table. Null
        // fields print as "null" through StringBuilder.append, and a null or empty list prints
        // nothing between its markers.
        StringBuilder sb = new StringBuilder(128);
        sb.append(StringLookup.lookup("", ""));
        sb.append(StringLookup.lookup("", ""));
        sb.append(id);
        sb.append(StringLookup.lookup("", ""));

        sb.append(StringLookup.lookup("", ""));
        sb.append(host);
        sb.append(StringLookup.lookup("", ""));

        sb.append(StringLookup.lookup("", ""));
        sb.append(isp);
        sb.append(StringLookup.lookup("", ""));

        sb.append(StringLookup.lookup("", ""));
        sb.append(updateTime);
        sb.append(StringLookup.lookup("", ""));

        sb.append(StringLookup.lookup("", ""));
        if (ipv4Ips != null && ipv4Ips.size() > 0) {
            for (HostRecord ip : ipv4Ips) {
                // Each record adds its own toString output; no separator is inserted between
                // records here.
                sb.append(ip);
            }
        }
        sb.append(StringLookup.lookup("", ""));

        sb.append(StringLookup.lookup("", ""));
        if (ipv6Ips != null && ipv6Ips.size() > 0) {
            for (HostRecord ip : ipv6Ips) {
                sb.append(ip);
            }
        }
        sb.append(StringLookup.lookup("", ""));

        sb.append(StringLookup.lookup("", ""));
        sb.append(extraFirst);
        sb.append(StringLookup.lookup("", ""));

        sb.append(StringLookup.lookup("", ""));
        sb.append(extraSecond);
        sb.append(StringLookup.lookup("", ""));

        return sb.toString();
    }
}
