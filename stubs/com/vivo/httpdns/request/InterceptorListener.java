// Stand-in for the vivo HTTP DNS call as its steps see it: the request, settings, cache, TLS and what failed last.
package com.vivo.httpdns.request;

import com.vivo.httpdns.cache.DnsCache;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;

import java.io.IOException;
import java.net.InetSocketAddress;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public interface InterceptorListener<T> {
    EventListener getEventListener();

    HttpRequest getRequest();

    Config getConfig();

    DnsCache getCache();

    SSLSocketFactory getSslSocketFactory();

    SSLSocketFactory getSocketFactory();

    HostnameVerifier getHostnameVerifier();

    InetSocketAddress getServer();

    IOException getLastError();

    /** A step's failed answer: kept as the last error and the answer the chain falls back to. */
    void onFailure(T result, String message);

    T getLastFailure();
}
