/*
 * Decides for each request whether to use HTTPS and whether it may be sent. Extra rules apply only
 * to DnsRequest instances under specific provider numbers from Config.
 */
package com.vivo.httpdns.net;

import app.strings.StringLookup;

import androidx.annotation.NonNull;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.http.HttpRequest;

import java.util.Map;

public class RequestFilter {

    private static final String TAG = StringLookup.decrypt("", "");

    public static boolean shouldUseHttps(@NonNull HttpRequest request, @NonNull Config config) {
        // HTTPS is the default; only a DnsRequest under provider 3 defers to Config.isHttps().
        boolean usingHttps = true;

        if (request instanceof DnsRequest && config.getProvider() == 3) {
            usingHttps = config.isHttps();
        }

        return usingHttps;
    }

    public static boolean isRequestAllowed(@NonNull HttpRequest request, Map<String, String> header, @NonNull Config config) {
        // Any request that is not a DnsRequest under provider 1 passes. For those that are, a null
        // header map rejects the request, and otherwise all four header keys must be present.
        if (!(request instanceof DnsRequest) || config.getProvider() != 1) {
            return true;
        }
        if (header == null) {
            return false;
        }
        return (header.containsKey(StringLookup.decrypt("", ""))
                && header.containsKey(StringLookup.decrypt("", "")))
                && (header.containsKey(StringLookup.decrypt("", ""))
                && header.containsKey(StringLookup.decrypt("", "")));
    }
}
