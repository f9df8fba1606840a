/*
 * Sends DNS requests to a separate HttpDnsManager for each app id. initialize creates, initializes
 * and registers one resolver per app id. Every other method finds a resolver through getResolver
 * and passes the call on unchanged. If the id is unknown, or initialize has never run, calls go to
 * one shared default resolver, which is never initialized in this class. So initialize must come
 * first for a request to reach a configured resolver. The map is concurrent, so apps can register
 * while other threads resolve.
 */
package com.vivo.httpdns.core;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.log.Logger2;
import com.vivo.httpdns.test.ApiInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class DnsManager implements com.vivo.httpdns.core.DnsService {
    private static final String TAG = StringLookup.lookup("httpdns_DnsManager_", "b6f4b7c");
    /**
     * Fallback for every lookup that misses. It is built in the constructor and never has init
     * called on it here.
     */
    private final HttpDnsManager defaultResolver;
    private final Map<String, HttpDnsManager> resolversByApp;
    private Context context;

    public DnsManager() {
        this.defaultResolver = new HttpDnsManager();
        this.resolversByApp = new ConcurrentHashMap<>();
    }

    @Override
    public boolean initialize(Context context, ConfigOptions options) {
        // The context is stored even when initialization fails. Later lookups only check that it
        // is non-null, so after a failed call they reach the map and then fall back to the default
        // resolver.
        this.context = context;

        String appId;

        // If no usable id is given, the package name is the key. For example, options with an
        // empty app id and a package "a.b" register under "a.b".
        if (options != null && !TextUtils.isEmpty(options.getAppId())) {
            appId = options.getAppId();
        } else {
            appId = context.getPackageName();
        }

        boolean success = false;
        // A duplicate id is logged and returns false. The existing resolver stays and the new
        // options are ignored.
        if (this.resolversByApp.containsKey(appId)) {
            String msg = StringLookup.lookup("httpdns_DnsManager_", "c0dc721") + appId;
            Logger2.e(TAG, msg);
        } else {
            HttpDnsManager resolver = new HttpDnsManager();
            // A resolver is added to the map only when its init succeeds. A failed one is dropped,
            // so a later initialize call with the same id can try again.
            success = resolver.init(context, options);
            if (success) {
                this.resolversByApp.put(appId, resolver);
            }
        }
        return success;
    }


    @Override
    public DnsResult resolve(String appId, String host) {
        return getResolver(appId).resolve(host);
    }

    /**
     * Finds the resolver for a call. A null context returns the default at once. An empty id means
     * the package-name entry. Any miss is logged and uses the default, so this never returns null.
     */
    private HttpDnsManager getResolver(String appId) {
        if (context == null) {
            Logger2.e(TAG, StringLookup.lookup("httpdns_DnsManager_", "a316945"));
            return defaultResolver;
        }

        HttpDnsManager resolver = null;
        if (TextUtils.isEmpty(appId)) {
            resolver = resolversByApp.get(context.getPackageName());
        } else {
            if (this.resolversByApp.containsKey(appId)) {
                resolver = resolversByApp.get(appId);
            }
        }

        if (resolver == null) {
            resolver = defaultResolver;
            String msg = StringLookup.lookup("httpdns_DnsManager_", "762cce8") + appId;
            Logger2.e(TAG, msg);
        }
        return resolver;
    }

    @Override
    public void setCollector(String appId, BaseCollector collector) {
        getResolver(appId).setCollector(collector);
    }

    @Override
    public String[] resolveAll(String appId, String host) {
        return getResolver(appId).getIps(host);
    }

    @Override
    public void resolveAsync(String appId, String host, Callback callback) {
        getResolver(appId).resolveAsync(host, callback);
    }

    @Override
    public String[] resolveIps(String appId, String host, int type) {
        return getResolver(appId).getIpsByType(host, type);
    }

    @Override
    public void resolveIpsAsync(String appId, String host, int type, Callback callback) {
        getResolver(appId).resolveAsyncByType(host, type, callback);
    }

    @Override
    public void resolveAsyncResult(String appId, String host, DnsCallback<DnsResult> callback) {
        getResolver(appId).resolveAsyncResult(host, callback);
    }

    @Override
    public DnsResult resolveWithIps(String appId, String host, String[] ips) {
        return getResolver(appId).resolveWithIps(host, ips);
    }

    @Override
    public void resolveWithIpsAsync(String appId, String host, String[] ips, DnsCallback<DnsResult> callback) {
        getResolver(appId).resolveAsyncWithIps(host, ips, callback);
    }

    @Override
    public void setDegradationFilter(String appId, DegradationFilter filter) {
        getResolver(appId).setDegradationFilter(filter);
    }

    @Override
    public void setConfigOptions(String appId, ConfigOptions options) {
        getResolver(appId).setConfigOptions(options);
    }

    @Override
    public void setApiInterface(String appId, ApiInterface apiInterface) {
        getResolver(appId).setApiInterface(apiInterface);
    }
}
