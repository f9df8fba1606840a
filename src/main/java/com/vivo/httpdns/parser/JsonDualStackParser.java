/*
 * Turns a JSON response body into a DnsRecord for the requested host. An empty body, JSON that
 * cannot be parsed, or a body that reports an error code or message all fall back to
 * DnsRecord.fromHost with the request's host. Otherwise it takes the host from the body (or the
 * request if that is blank) and the ttl, then copies the IP array only when the request's net type
 * is IPV4 or IPV6. The record is stamped with DnsRecord.nowSeconds().
 */
package com.vivo.httpdns.parser;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.NetType;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.log.Logger2;
import com.vivo.httpdns.resolve.DnsResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 双栈版本返回 ipv4/ipv6
 */
public class JsonDualStackParser implements ResponseParser {
    private static final String LOG_TAG = StringLookup.lookup("", "");
    private static final String HOST_KEY = StringLookup.lookup("", "");
    private static final String IPS_KEY = StringLookup.lookup("", "");
    private static final String RESERVED_KEY = StringLookup.lookup("", "");
    private static final String SPARE_KEY = StringLookup.lookup("", "");
    private static final String TTL_KEY = StringLookup.lookup("", "");
    private static final String EXTRA_KEY = StringLookup.lookup("", "");

    private static final String CODE_KEY = StringLookup.lookup("", "");
    private static final String ERROR_KEY = StringLookup.lookup("", "");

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

        // optInt yields 0 when the code is absent, so a body without a code passes the check
        // below. For example, a code of 404 falls back, while a code of 200 with no error message
        // goes on to be parsed.
        int code = json.optInt(CODE_KEY);
        String error = json.optString(ERROR_KEY);
        if (code >= 400 || !TextUtils.isEmpty(error)) {
            if (Logger2.loggingEnabled) {
                Logger2.error(LOG_TAG, StringLookup.lookup("", "")
                        + code + StringLookup.lookup("", "") + error);
            }
            return DnsRecord.fromHost(request.getHost());
        }

        // optString returns an empty string for a missing key, and that case is caught by the
        // isEmpty check.
        String host = json.optString(HOST_KEY);
        if (TextUtils.isEmpty(host)) {
            host = request.getHost();
        }

        int ttl = json.optInt(TTL_KEY);

        JSONArray ipArray = null;
        // Starting from an empty array means a request whose net type is neither IPV4 nor IPV6
        // gets a record with no addresses instead of a null array.
        String[] ips = new String[0];

        ipArray = json.optJSONArray(IPS_KEY);
        // Both branches read the same key and differ only in net type, so for a given request at
        // most one of them fills the array.
        if (ipArray != null && request.getNetType() == NetType.IPV4) {
            ips = new String[ipArray.length()];
            for (int i = 0; i < ipArray.length(); i++) {
                ips[i] = ipArray.optString(i);
            }
        }

        ipArray = json.optJSONArray(IPS_KEY);
        if (ipArray != null && request.getNetType() == NetType.IPV6) {
            ips = new String[ipArray.length()];
            for (int i = 0; i < ipArray.length(); i++) {
                ips[i] = ipArray.optString(i);
            }
        }

        // A missing ttl reaches here as 0.
        return DnsRecord.create(host, ips, ttl, DnsRecord.nowSeconds());
    }
}
