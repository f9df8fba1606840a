/*
 * Extracts the requested host's entry from a JSON body that maps several hosts to IP lists. It
 * copies the body's top-level host onto the response, then requires a non-null response with code
 * 200 and a map object. It looks up the request host in that map and reads that entry's own ttl
 * and IP array. If any step is missing, it returns DnsRecord.fromHost with the request host.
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
 * 返回hosts多对ips列表的
 */
public class JsonHostMapParser implements ResponseParser {
    private static final String RESERVED_KEY = StringLookup.lookup("", "");
    private static final String MAP_KEY = StringLookup.lookup("", "");
    private static final String HOST_KEY = StringLookup.lookup("", "");
    private static final String TTL_KEY = StringLookup.lookup("", "");
    private static final String IPS_KEY = StringLookup.lookup("", "");
    private static final String ITEM_TTL_KEY = StringLookup.lookup("", "");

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

        String host = json.optString(HOST_KEY);
        // The host is written to the response before the status and map checks, so the response
        // carries it even when the method later falls back.
        if (response != null) {
            response.setHost(host);
        }

        int ttl = json.optInt(TTL_KEY);

        JSONObject map = json.optJSONObject(MAP_KEY);
        // A null response falls back here as well, so nothing below needs a null check on it.
        if (response == null || response.getCode() != 200 || map == null) {
            return DnsRecord.fromHost(request.getHost());
        }

        // The key must match request.getHost() exactly. For example, a map keyed only by a
        // different host returns the fallback record.
        JSONObject host_map_ips = map.optJSONObject(request.getHost());
        if (host_map_ips == null) {
            return DnsRecord.fromHost(request.getHost());
        }

        // If the entry has no ttl of its own, this is 0.
        int ittl = host_map_ips.optInt(ITEM_TTL_KEY);
        JSONArray ipArray = host_map_ips.optJSONArray(IPS_KEY);
        if (ipArray == null) {
            return DnsRecord.fromHost(request.getHost());
        }

        String[] ips = new String[ipArray.length()];
        for (int i = 0; i < ipArray.length(); i++) {
            ips[i] = ipArray.optString(i);
        }
        // The entry's ttl and the top-level ttl are passed in that order to the four-argument
        // DnsRecord.create.
        return DnsRecord.create(request.getHost(), ips, ittl, ttl);
    }

}
