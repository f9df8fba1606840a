/*
 * Adapts the app's own request, response and config types to an OkHttp client extended with
 * HeyConfig features. A static shared client is built once with 30-second timeouts plus whatever
 * SSL, DNS, stats, trace and IPv6 settings the helper's default config supplies. Each engine takes
 * its own client from it on first use, under a double-checked lock. execute turns a Request2 into
 * an OkHttp Request, runs it synchronously while its Call is registered under the request id, and
 * converts the Response into a Response2 whose headers can be read through a map or a lookup
 * object.
 */
package com.ixtavio.cmn.func.httpclient;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.net.SSLSessionCache;
import android.text.TextUtils;

import com.heytap.baselib.cloudctrl.database.AreaCode;
import com.heytap.common.LogLevel;
import com.heytap.common.iinterface.IAccountCallback;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.httpdns.env.HttpDnsConfig;
import com.heytap.nearx.okhttp.extension.HeyConfig;
import com.heytap.nearx.okhttp.extension.api.IPv6Config;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.heytap.nearx.taphttp.statitics.HttpStatConfig;
import com.heytap.nearx.taphttp.statitics.StatisticCallback;
import com.heytap.trace.AppTraceConfig;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.func.http.HttpHeaders;
import com.ixtavio.cmn.func.http.Request2;
import com.ixtavio.cmn.func.http.Response2;
import com.ixtavio.cmn.func.http.config.CacheConfig;
import com.ixtavio.cmn.func.http.config.CloudSettings;
import com.ixtavio.cmn.func.http.config.ErrorInfo;
import com.ixtavio.cmn.func.http.config.HostConfig;
import com.ixtavio.cmn.func.http.config.ProxyConfig;
import com.ixtavio.cmn.func.http.config.RequestConfig;
import com.ixtavio.cmn.func.http.config.SslConfig;
import com.ixtavio.cmn.func.http.client.DebugFlags;
import com.ixtavio.cmn.func.http.client.HttpRequestHelper;
import com.ixtavio.cmn.func.http.client.SystemPropertyReader;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class HttpEngine implements HttpClient {
    /**
     * Volatile so the unlocked null check in initClient sees a fully published client. It stays
     * null if creation failed, and then execute returns null.
     */
    private volatile OkHttpClient client;
    /**
     * Built once by getSharedClient and reused by every engine as the base for its own client.
     */
    private static OkHttpClient sharedClient;
    /**
     * Calls in flight keyed by Request2 id and guarded by callLock. A second request with the same
     * id replaces the stored Call, and whichever finishes first removes the entry.
     */
    private HashMap<Long, Call> pendingCalls = new HashMap<Long, Call>();
    private Object callLock = new Object();
    /**
     * Guards only the one-time creation of client in initClient.
     */
    private Object initLock = new Object();

    /**
     * A null channel falls back to the helper's channel for the context. Any channel other than
     * EU, SA or SEA maps to CN.
     */
    private static AreaCode toAreaCode(final CloudSettings.ChannelConfig channelConfig, final Context context) {
        CloudSettings.ChannelConfig newChannelConfig = null != channelConfig ? channelConfig : HttpRequestHelper.getChannelConfig(context);

        switch (newChannelConfig) {
            case EU:
                return AreaCode.EU;
            case SA:
                return AreaCode.SA;
            case SEA:
                return AreaCode.SEA;
            default:
                return AreaCode.CN;
        }
    }

    /**
     * A null host config gives null, so HttpDNS is skipped. An empty name or path falls back to
     * the app id or app name from the context; for example, name "" becomes resolveAppId(context).
     * The host list becomes the inner white list only when it has entries.
     */
    private static HttpDnsConfig buildHttpDnsConfig(HostConfig config, Context context) {
        if(null == config) {
            return null;
        }
        String appId = config.name;
        String userToketName = config.path;
        appId = TextUtils.isEmpty(appId) ? HttpRequestHelper.resolveAppId(context) : appId;
        userToketName = TextUtils.isEmpty(userToketName) ? HttpRequestHelper.getAppName(context) : userToketName;
        HttpDnsConfig httpDnsConfig = new HttpDnsConfig(config.enabled, appId, userToketName, config.secure);
        List<String> hosts = config.hosts;
        if(null != hosts && !hosts.isEmpty()) {
            httpDnsConfig.setInnerWhiteList(config.hosts);
        }
        if(null != config.handler) {
            httpDnsConfig.setSsoCallback(new IAccountCallback() {
            });
        }
        return httpDnsConfig;
    }

    /**
     * Applies options in a fixed order: user agent, API env, HttpDNS, log level, stats, cloud
     * config, app trace, IPv6, then the SSL session cache. A null request config is replaced by a
     * default-built one, so every later step can dereference it.
     */
    public static HeyConfig.Builder buildHeyConfig(RequestConfig requestConfig, Context context) {
        if(null == requestConfig) {
            requestConfig = new RequestConfig.Builder().build();
        }
        HeyConfig.Builder hey = new HeyConfig.Builder();
        // Any Throwable from this option is swallowed, so a failure here does not stop the
        // remaining options from being set.
        try {
            hey.allUseGlsbKey(true);
        } catch (Throwable e) {
        }

        hey.defaultUserAgent(SystemPropertyReader.readSystemProperty());
        ApiEnv env = getApiEnv();
        Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + env);
        hey.setEnv(env);
        if (null != requestConfig.hostConfig) {
            HttpDnsConfig httpDnsConfig = buildHttpDnsConfig(requestConfig.hostConfig, context);
            if (null != httpDnsConfig) {
                hey.useHttpDns(httpDnsConfig);
            }
        }

        // strict turns extension logging off; otherwise logging is verbose.
        hey.setLogLevel(requestConfig.strict ? LogLevel.LEVEL_NONE : LogLevel.LEVEL_VERBOSE);

        final ErrorInfo errorInfo = requestConfig.errorInfo;
        // Stats are hooked only when a reporter exists. Each callback copies the extension's stat
        // fields into the app's own entity, tagged with errorInfo.code, and hands it to that
        // reporter.
        if(null != errorInfo && null != errorInfo.reporter) {
                hey.useHttpStat(new HttpStatConfig(true, new StatisticCallback() {
                    @Override
                    public void responseCallback(com.heytap.nearx.okhttp.extension.api.HttpStatEntity httpStatEntity) {
                        com.ixtavio.cmn.func.http.api.HttpStatEntity entity = new com.ixtavio.cmn.func.http.api.HttpStatEntity(errorInfo.code);
                        entity.uri = httpStatEntity.uri;
                        entity.ip = httpStatEntity.ip;
                        entity.isIpv6 = httpStatEntity.isIpv6;
                        entity.rspCode = httpStatEntity.rspCode;
                        entity.cost = httpStatEntity.cost;
                        entity.errorMsg = httpStatEntity.errorMsg;
                        errorInfo.reporter.onReport(entity);
                    }
                }, errorInfo.code));
        }

        if (null != requestConfig.retryConfig) {
            // A present but disabled retry config returns at once, so the trace, IPv6 and
            // session-cache steps below are not applied. A null retry config only skips the cloud
            // config.
            if (!requestConfig.retryConfig.enabled) {
                return hey;
            }

            AreaCode areaCode = toAreaCode(requestConfig.retryConfig.channel, context);
            hey.setCloudConfig(requestConfig.retryConfig.config, areaCode);
        }

        if (null != requestConfig.cacheConfig) {
            AppTraceConfig appTraceConfig = buildAppTraceConfig(requestConfig.cacheConfig);
            if(null != appTraceConfig) {
                hey.useAppTrace(appTraceConfig);
            }
        }

        if (null != requestConfig.urlConfig) {
            IPv6Config ipv6 = buildIPv6Config(requestConfig.urlConfig);
            if (null != ipv6) {
                hey.useIPv6Switch(ipv6);
            }
        }
        try {
            // getDir opens or creates a private app directory (mode 0) for the session cache. On
            // failure the error is logged and the builder is returned without a cache.
            hey.setSSLSessionCache(new SSLSessionCache(context.getDir(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0)));
        } catch (Exception e) {
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
        }

        return hey;
    }

    /**
     * A null proxy config gives null, which leaves the IPv6 switch unset. Otherwise its four
     * fields are passed through as they are.
     */
    private static IPv6Config buildIPv6Config(ProxyConfig ucc) {
        if (null == ucc) {
            return null;
        }
        return new IPv6Config(ucc.enabled, ucc.profileId, ucc.host, ucc.token);
    }

    /**
     * Returns the stored Call and drops it from the map, or returns null when none is registered.
     * execute calls it from its finally block so finished calls do not stay in the map.
     */
    private Call removeCall(long id) {
        try {
            synchronized (callLock) {
                Call call = this.pendingCalls.get(id);
                if(null != call) {
                    this.pendingCalls.remove(id);
                    return call;
                }
            }
        } catch (Exception e) {
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
        }
        return null;
    }

    /**
     * Base builder with 30000 ms read and connect timeouts; applyNetConfig may override both.
     */
    private static OkHttpClient.Builder newClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        return builder;
    }

    /**
     * A null sslConfig leaves the builder untouched. Otherwise the socket factory is set together
     * with its trust manager when one is given, or alone, and the verifier is set only when
     * present. The config's timeouts always replace the builder's; in OkHttp a 0 means no timeout.
     * A HeyConfig interceptor built from its request config is then added.
     */
    private static OkHttpClient.Builder applyNetConfig(Context context, OkHttpClient.Builder builder, SslConfig sslConfig) {
        Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + sslConfig);
        if (null != sslConfig) {
            if (null != sslConfig.socketFactory) {
                if(null != sslConfig.trustManager) {
                    builder.sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);
                } else {
                    builder.sslSocketFactory(sslConfig.socketFactory);
                }
            }

            if (null != sslConfig.hostnameVerifier) {
                builder.hostnameVerifier(sslConfig.hostnameVerifier);
            }

            builder.readTimeout(sslConfig.readTimeout, TimeUnit.MILLISECONDS);
            builder.connectTimeout(sslConfig.connectTimeout, TimeUnit.MILLISECONDS);
            HeyConfig.Builder hey = buildHeyConfig(sslConfig.requestConfig, context);
            if(null != hey) {
                builder.addInterceptor(hey.build(context));
            }
        }

        return builder;
    }

    /**
     * A null cache config gives null, so no app trace is installed. Otherwise its enabled flag and
     * config id feed AppTraceConfig.
     */
    private static AppTraceConfig buildAppTraceConfig(CacheConfig cacheConfig) {
        if(null == cacheConfig) {
            return null;
        }
        return new AppTraceConfig(cacheConfig.enabled, cacheConfig.configId);
    }
    /**
     * The body stream is passed on unread, so consuming and closing it falls to whoever receives
     * the Response2. Content length starts at -1 and stays -1 when the header read below is
     * missing, empty or not a number; for example, "abc" makes parseLong throw, and that is
     * ignored.
     */
    private Response2 toNetResult(Response response) {
        if (null == response) {
            return null;
        } else {
            int code = -1;
            String message = null;
            InputStream stream = null;
            long length = -1L;
            code = response.code();
            message = response.message();
            if (null != response.body()) {
                stream = response.body().byteStream();
            }
            // Rebuilding through newBuilder gives the Response2 its own Headers instance instead
            // of the response's.
            Headers headers = response.headers().newBuilder().build();
            if (null != headers) {
                String contentLength = headers.get(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                if(!TextUtils.isEmpty(contentLength)) {
                    try {
                        length = Long.parseLong(contentLength);
                    } catch (Exception e) {
                    }
                }

            }

            // The same Headers back both the map view and the HeaderLookup, so reads through
            // either go to OkHttp's case-insensitive lookup.
            return (new Response2.Builder()).setCode(code).setMessage(message).setContentLength(length).setHeaders(this.toHeaderMap(headers)).setMeta(new HeaderLookup(headers)).setStream(stream).build();
        }
    }

    /**
     * Answers queries straight from the Headers. Null headers or a null key give null.
     */
    private static class HeaderLookup implements HttpHeaders {

        private Headers headers;
        /**
         * Filled in the constructor with each name and the value Headers.get gives for it, which
         * is the last value when a name repeats. It stays null when headers is null.
         */
        private Map<String, String> headerMap = null;

        public HeaderLookup(Headers headers) {
            this.headers = headers;
            if(null != headers) {
                // Any failure while copying is ignored, which can leave the map partly filled.
                try {
                    headerMap = new HashMap<String, String>();
                    Set<String> keys = this.headers.names();
                    for(String key : keys) {
                        if(null != key) {
                            headerMap.put(key, this.headers.get(key));
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        @Override
        public String getHeader(String key) {
            if(null != this.headers) {
                if(null != key) {
                    return this.headers.get(key);
                }
            }
            return null;
        }
    }

    /**
     * Each name is stored with its last value, but get answers from the Headers themselves, so a
     * stored key Content-Type can still be read with get("content-type"). Any exception yields
     * null rather than a partial map.
     */
    private Map<String, String> toHeaderMap(Headers headers) {
        if (null == headers) {
            return null;
        } else {
            try {
                Iterator iter = headers.names().iterator();

                HeaderMap<String, String> map = new HeaderMap<String, String>();
                // The headers are set before the puts. The puts use HashMap.put, which HeaderMap
                // does not override.
                map.setHeaders(headers);
                while(iter.hasNext()) {
                    String key = (String)iter.next();
                    if (key != null) {
                        map.put(key, headers.get(key));
                    }
                }

                return map;
            } catch (Exception e) {
                return null;
            }
        }
    }

    // Reads values from the original headers once they are set.
    private static class HeaderMap<K, V> extends HashMap<K, V> {
        /**
         * When set, get reads from these instead of the stored entries. containsKey, entrySet and
         * iteration still use the HashMap entries.
         */
        Headers headers;

        public void setHeaders(Headers headers) {
            this.headers = headers;
        }

        public HeaderMap() {
        }

        /**
         * A null key gives null. With headers set, the result comes from a header lookup;
         * otherwise it is the plain HashMap value.
         */
        @Override
        public V get(Object key) {
            if (key == null) {
                return null;
            } else {
                String skey = (String)key;
                if (this.headers == null) {
                    return super.get(skey);
                } else {
                    String val = this.headers.get(skey);
                    return null != val ? (V) val : null;
                }
            }
        }
    }

    /**
     * Registers the call under the request id for as long as it runs. Null calls are ignored.
     */
    private void putCall(long id, Call Call) {
        if(null == Call) {
            return;
        }
        synchronized (callLock) {
            this.pendingCalls.put(id, Call);
        }
    }

    /**
     * The volatile read skips locking once the client exists, and the second check under initLock
     * stops two threads from both building one. Using the application context keeps the client
     * from holding an Activity. If creation returns null, the next call tries again.
     */
    private void initClient(Context context, SslConfig sslConfig) {
        if(null == this.client) {
            synchronized (this.initLock) {
                if (null == this.client) {
                    Context appContext = context.getApplicationContext();
                    long m = System.currentTimeMillis();
                    this.client = createClient(appContext, sslConfig);
                    Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + (System.currentTimeMillis() - m));
                }
            }
        }
    }

    /**
     * Gives TEST when the debug flags report a test environment, and RELEASE otherwise. It is read
     * on every HeyConfig build.
     */
    private static ApiEnv getApiEnv() {
        return DebugFlags.isTestEnv() ? ApiEnv.TEST : ApiEnv.RELEASE;
    }

    /**
     * Applies the helper's default SslConfig on top of the 30-second base builder. A failure is
     * logged and leaves sharedClient null, so the next caller tries again.
     */
    private static OkHttpClient getSharedClient(Context context) {
        if(null != sharedClient) {
            return sharedClient;
        } else {
            synchronized (HttpEngine.class) {
                if (sharedClient == null) {
                    try {
                        SslConfig config = HttpRequestHelper.buildDefaultClient(context);
                        OkHttpClient.Builder builder = newClientBuilder();
                        applyNetConfig(context, builder, config);
                        sharedClient = builder.build();
                    } catch (Exception e) {
                        Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
                    }
                }
            }

            return sharedClient;
        }
    }

    /**
     * With no sslConfig the engine uses the shared client itself. With one, newBuilder derives a
     * client that shares the pool and dispatcher and keeps the shared interceptors, then layers
     * the extra SSL settings, timeouts and one more interceptor on top. It returns null if the
     * shared client is missing or anything throws.
     */
    private static OkHttpClient createClient(Context context, SslConfig sslConfig) {
        try {
            OkHttpClient sharedClient = getSharedClient(context);
            if(null == sslConfig) {
                return sharedClient;
            } else {
                if(null != sharedClient) {
                    OkHttpClient.Builder builder = sharedClient.newBuilder();
                    applyNetConfig(context, builder, sslConfig);
                    return builder.build();
                }
            }
        } catch (Exception e) {
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
        }

        return null;
    }

    /**
     * The helper prepares the request first, and each of its headers is then copied onto the
     * builder.
     */
    private Request buildRequest(Context context, Request2 request) {
        if (null == request) {
            return null;
        } else {
            request = HttpRequestHelper.prepareRequest(context, request);
            Request.Builder builder = new Request.Builder();
            Iterator iter;
            String key;
            if (null != request.headers) {
                iter = request.headers.keySet().iterator();

                while(iter.hasNext()) {
                    key = (String)iter.next();
                    builder.addHeader(key, (String)request.headers.get(key));
                }
            }

            // A match on the first constant makes a GET to value. A match on the second makes a
            // POST with the body. Any other key only sets the URL, which OkHttp sends as a GET.
            if (request.key == UxhSlYxRhr_2.UxhSlYxRhr("", "")) {
                builder = builder.url(request.value).get();
            } else {
                if(request.key == UxhSlYxRhr_2.UxhSlYxRhr("", "")) {
                    RequestBody requestBody = null;
                    if(null == request.body) {
                        // OkHttp requires a body for POST, so an empty byte array stands in when
                        // none is given. A null media type sends no Content-Type.
                        requestBody = RequestBody.create(null, new byte[0]);
                    } else {
                        requestBody = RequestBody.create(null, request.body);
                    }
                    builder.post(requestBody);
                }
                builder = builder.url(request.value);
            }

            Request req = builder.build();
            return req;
        }
    }

    public HttpEngine() {
    }

    /**
     * Runs on the calling thread. It returns null for a null context or request, for a client that
     * could not be built, or after any exception, which is logged. The finally block removes the
     * Call on every path, including the early returns inside the try.
     */
    @Override
    public Response2 execute(Context context, Request2 request) {
        if(null != request && null != context) {
            try {
                context = context.getApplicationContext();
                // Passing null means this engine's client is the shared client itself.
                initClient(context, null);
                Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), request.toString());
                if (null == this.client) {
                    return null;
                } else {
                    Request req = buildRequest(context, request);
                    if(null == req) {
                        return null;
                    }
                    Call call = this.client.newCall(req);
                    putCall(request.id, call);
                    // execute blocks until the response headers arrive; the body stream in the
                    // result is still open.
                    Response2 response = toNetResult(call.execute());
                    Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + (null == response ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : response.toString()));
                    return response;
                }
            } catch (Exception e) {
                Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
            } finally {
                this.removeCall(request.id);
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Builds the client ahead of the first execute with the same null sslConfig, so that request
     * finds the client already set.
     */
    @Override
    public void init(Context context) {
        this.initClient(context, null);
    }
}
