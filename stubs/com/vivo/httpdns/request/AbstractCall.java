// Stand-in for the vivo HTTP DNS call: runs its steps through the SDK's RealInterceptorChain, now or on the dispatcher.
package com.vivo.httpdns.request;

import com.vivo.httpdns.cache.DnsCache;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.Dispatcher;
import com.vivo.httpdns.core.RunnableTask;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.interceptor.Callback2;
import com.vivo.httpdns.interceptor.InterceptorChain;
import com.vivo.httpdns.interceptor.RealInterceptorChain;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class AbstractCall<T> implements InterceptorListener<T> {
    private final Dispatcher dispatcher;
    private final HttpRequest request;
    private final Config config;
    private final DnsCache cache;
    private final List<InterceptorChain<T>> interceptors;
    private final EventListener eventListener;
    private volatile IOException lastError;
    private volatile T lastFailure;

    public AbstractCall(Dispatcher dispatcher, HttpRequest request, Config config, DnsCache cache,
                        List<InterceptorChain<T>> interceptors) {
        this(dispatcher, request, config, cache, interceptors, null);
    }

    public AbstractCall(Dispatcher dispatcher, HttpRequest request, Config config, DnsCache cache,
                        List<InterceptorChain<T>> interceptors, EventListener eventListener) {
        this.dispatcher = dispatcher;
        this.request = request;
        this.config = config;
        this.cache = cache;
        this.interceptors = interceptors;
        this.eventListener = eventListener;
    }

    public T execute() throws IOException {
        try {
            return new RealInterceptorChain<T>(interceptors, 0, this).proceed();
        } finally {
            dispatcher.onEvent(this);
        }
    }

    public void enqueue(final Callback2<T> callback) {
        dispatcher.enqueue(new RunnableTask("call") {
            @Override
            protected void runTask() {
                try {
                    callback.succeed(execute());
                } catch (IOException e) {
                    callback.failed(-1, e.toString());
                } finally {
                    dispatcher.onTaskFinished(this);
                }
            }
        });
    }

    @Override
    public EventListener getEventListener() {
        return eventListener;
    }

    @Override
    public HttpRequest getRequest() {
        return request;
    }

    @Override
    public Config getConfig() {
        return config;
    }

    @Override
    public DnsCache getCache() {
        return cache;
    }

    @Override
    public SSLSocketFactory getSslSocketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    @Override
    public SSLSocketFactory getSocketFactory() {
        return getSslSocketFactory();
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    @Override
    public InetSocketAddress getServer() {
        String server = request.currentServer();
        return server == null ? null : InetSocketAddress.createUnresolved(server, 0);
    }

    @Override
    public IOException getLastError() {
        return lastError;
    }

    @Override
    public void onFailure(T result, String message) {
        lastFailure = result;
        lastError = new IOException(message);
    }

    @Override
    public T getLastFailure() {
        return lastFailure;
    }
}
