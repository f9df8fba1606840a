/*
 * Parses a JSON body that carries a single IP list for the request, with an optional host and ttl.
 * A missing body, unparsable JSON, or an absent or empty IP array returns DnsRecord.fromHost with
 * the request host. Otherwise it builds a record through the three-argument DnsRecord.create,
 * preferring the body's host over the request's.
 */
package com.vivo.httpdns.parser;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.resolve.DnsResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 仅返回ips列表的
 */
public class JsonIpParser implements ResponseParser {
    private static final String HOST_KEY = StringLookup.lookup("", "");
    private static final String IPS_KEY = StringLookup.lookup("", "");
    private static final String RESERVED_KEY = StringLookup.lookup("", "");
    private static final String TTL_KEY = StringLookup.lookup("", "");
    private static final String SPARE_KEY = StringLookup.lookup("", "");

    @Override
    public DnsRecord parse(DnsResponse response, HttpRequest request, Config config,
            String source) {
        if (TextUtils.isEmpty(source)) {
            return DnsRecord.fromHost(request.getHost());
        }

        JSONObject json = null;
        if (!TextUtils.isEmpty(source)) {
            try {
                json = new JSONObject(source);
            } catch (Exception e) {
                // malformed JSON is treated as an empty result
            }
        }
        if (json == null) {
            return DnsRecord.fromHost(request.getHost());
        }

        // This value is only used at the end, and only when it is non-empty.
        String host = json.optString(HOST_KEY);

        int ttl = json.optInt(TTL_KEY);

        // An array that is present but empty gets past this check and is handled by the length
        // test at the return.
        JSONArray ipArray = json.optJSONArray(IPS_KEY);
        if (ipArray == null) {
            return DnsRecord.fromHost(request.getHost());
        }

        String[] ips = new String[ipArray.length()];
        for (int i = 0; i < ipArray.length(); i++) {
            ips[i] = ipArray.optString(i);
        }

        // For example, ips of [] gives the fallback record, and a host of "" in the body is
        // replaced by the request host.
        return ips.length == 0 ? DnsRecord.fromHost(request.getHost()) : DnsRecord.create(
                TextUtils.isEmpty(host) ? request.getHost() : host, ips, ttl);
    }

}
