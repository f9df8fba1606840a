/*
 * Parses a plain-text body by splitting it on one separator. The first field holds the addresses,
 * which are split again on a second separator, and the second field, if present, is the ttl.
 */
package com.vivo.httpdns.parser;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.log.Logger2;
import com.vivo.httpdns.resolve.DnsResponse;

public class TextIpParser implements ResponseParser {
    private final String RESERVED_KEY = StringLookup.lookup("", "");
    @Override
    public DnsRecord parse(DnsResponse response, HttpRequest request, Config config,
            String source) {
        if (TextUtils.isEmpty(source)) {
            return DnsRecord.fromHost(request.getHost());
        }

        // onResponse is called only when the body is non-empty, and before any parsing takes
        // place.
        request.onResponse();

        int ttl = 0;

        String[] datas = source.split(StringLookup.lookup("", ""));

        if (datas.length > 1) {
            try {
                // A non-numeric ttl is logged and ttl stays 0. Fields after the second are
                // ignored.
                ttl = Integer.parseInt(datas[1]);
            } catch (Throwable t) {
                if (Logger2.loggingEnabled) {
                    Logger2.error(StringLookup.lookup("", ""),
                            StringLookup.lookup("", ""), t);
                }
            }
        }
        // The addresses always take the request's host, since this text format has no host field.
        return DnsRecord.create(request.getHost(), datas[0].split(StringLookup.lookup(
                "", "")), ttl);
    }
}
