/*
 * Runs HTTP requests described by Request2 through OkHttp and turns each answer into a Response2.
 * One OkHttpClient is built lazily per process from the default SSL settings of HttpRequestHelper.
 * Each instance then takes its own client from it, extended by an SslConfig when one is given. The
 * per-instance client is created the first time init or execute runs. Each running Call is kept
 * under its request id from just before execution until the request finishes.
 */
package com.ixtavio.cmn.func.httpclient;

import app.strings.StringLookup;

import android.content.Context;
import android.net.SSLSessionCache;
import android.text.TextUtils;

import com.heytap.baselib.cloudctrl.database.AreaCode;
import com.heytap.common.LogLevel;
import com.heytap.common.iinterface.IAccountCallback;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.httpdns.env.HttpDnsConfig;
import com.heytap.nearx.taphttp.statitics.HttpStatConfig;
import com.heytap.nearx.taphttp.statitics.StatisticCallback;
import com.heytap.okhttp.extension.HeyConfig;
import com.heytap.okhttp.extension.api.IPv6Config;
import com.heytap.trace.AppTraceConfig;
import com.ixtavio.cmn.an.log.LogTool;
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
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpNetwork implements HttpClient {
   /**
    * Per-instance client, set once under clientLog-free double-checked locking in initClient;
    * volatile so a thread that skips the lock still sees a fully built client.
    */
   private volatile OkHttpClient client;
   /**
    * In-flight calls keyed by Request2 id, guarded by callLock; an id reused while an earlier call
    * is running overwrites that entry, and whichever finishes first removes it.
    */
   private HashMap<Long, Call> pendingCalls = new HashMap();
   private Object callLock = new Object();
   private Object clientLock = new Object();
   /**
    * Process-wide base client written only inside the class-level lock in getSharedClient; it
    * stays null if building it threw, so a later call tries again.
    */
   private static OkHttpClient sharedClient;

   /**
    * A null channel falls back to the one HttpRequestHelper reports for the context; EU, SA and
    * SEA map to the same-named area code and every other channel maps to CN, so a channel not
    * listed in the switch counts as CN.
    */
   private static AreaCode toAreaCode(CloudSettings.ChannelConfig channel, Context context) {
      if(channel == null) {
         channel = HttpRequestHelper.getChannelConfig(context);
      }

      AreaCode areaCode;
      switch(channel) {
      case EU:
         areaCode = AreaCode.EU;
         break;
      case SA:
         areaCode = AreaCode.SA;
         break;
      case SEA:
         areaCode = AreaCode.SEA;
         break;
      default:
         areaCode = AreaCode.CN;
      }

      return areaCode;
   }

   /**
    * Returns null only for a null HostConfig; otherwise blank name or path fields are filled from
    * the app id and app name before the DNS config is built.
    */
   private static HttpDnsConfig buildHttpDnsConfig(HostConfig hostConfig, Context context) {
      if(hostConfig == null) {
         return null;
      } else {
         String name = hostConfig.name;
         String path = hostConfig.path;
         if(TextUtils.isEmpty(name)) {
            name = HttpRequestHelper.resolveAppId(context);
         }

         if(TextUtils.isEmpty(path)) {
            path = HttpRequestHelper.getAppName(context);
         }

         HttpDnsConfig dnsConfig = new HttpDnsConfig(hostConfig.enabled, name, path, hostConfig.secure);
         // The inner white list is set only when at least one host is given, so an empty list
         // leaves the library's default in place.
         if(hostConfig.hosts != null && !hostConfig.hosts.isEmpty()) {
            dnsConfig.setInnerWhiteList(hostConfig.hosts);
         }

         if(hostConfig.handler != null) {
            dnsConfig.setSsoCallback(new IAccountCallback() {
            });
         }

         return dnsConfig;
      }
   }

   /**
    * Builds the interceptor settings in a fixed order: user agent, API environment, HTTP DNS, log
    * level, statistics, cloud config, trace, IPv6 and SSL session cache. A null RequestConfig is
    * replaced by a default-built one. When retryConfig is present but disabled, the builder is
    * returned before trace, IPv6 and the session cache are applied.
    */
   public static HeyConfig.Builder buildHeyConfig(RequestConfig requestConfig, Context context) {
      if(requestConfig == null) {
         requestConfig = (new RequestConfig.Builder()).build();
      }

      HeyConfig.Builder builder = new HeyConfig.Builder();

      try {
         // Any Throwable from this call is ignored, so the rest of the configuration still runs.
         builder.allUseGlsbKey(true);
      } catch (Throwable ignored) {
         ;
      }

      builder.defaultUserAgent(SystemPropertyReader.readSystemProperty());
      ApiEnv env = getApiEnv();
      String envMessage = StringLookup.lookup("", "") + env;
      LogTool.verbose(StringLookup.lookup("", ""), envMessage);
      builder.setEnv(env);
      HostConfig hostConfig = requestConfig.hostConfig;
      if(hostConfig != null) {
         HttpDnsConfig dnsConfig = buildHttpDnsConfig(hostConfig, context);
         if(dnsConfig != null) {
            builder.useHttpDns(dnsConfig);
         }
      }

      LogLevel logLevel;
      // Strict mode turns the library's logging fully off; otherwise it logs at verbose level.
      if(requestConfig.strict) {
         logLevel = LogLevel.LEVEL_NONE;
      } else {
         logLevel = LogLevel.LEVEL_VERBOSE;
      }

      builder.setLogLevel(logLevel);
      ErrorInfo errorInfo = requestConfig.errorInfo;
      if(errorInfo != null && errorInfo.reporter != null) {
         builder.useHttpStat(new HttpStatConfig(true, new StatisticCallback() {
         }, requestConfig.errorInfo.code));
      }

      if(requestConfig.retryConfig != null) {
         CloudSettings cloudSettings = requestConfig.retryConfig;
         // A disabled cloud config ends the setup here.
         if(!cloudSettings.enabled) {
            return builder;
         }

         AreaCode areaCode = toAreaCode(cloudSettings.channelConfig, context);
         builder.setCloudConfig(cloudSettings.configData, areaCode);
      }

      CacheConfig cacheConfig = requestConfig.cacheConfig;
      if(cacheConfig != null) {
         AppTraceConfig traceConfig = buildAppTraceConfig(cacheConfig);
         if(traceConfig != null) {
            builder.useAppTrace(traceConfig);
         }
      }

      ProxyConfig proxyConfig = requestConfig.urlConfig;
      if(proxyConfig != null) {
         IPv6Config ipv6Config = buildIPv6Config(proxyConfig);
         if(ipv6Config != null) {
            builder.useIPv6Switch(ipv6Config);
         }
      }

      try {
         // The session cache lives in a private app directory; if that directory or cache cannot
         // be created, the failure is only logged and the builder is still returned.
         builder.setSSLSessionCache(new SSLSessionCache(context.getDir(StringLookup.lookup("", ""), 0)));
      } catch (Exception e) {
         LogTool.info(StringLookup.lookup("", ""), "", e);
      }

      return builder;
   }

   /**
    * Copies the ProxyConfig fields one-to-one into the IPv6 switch settings; null in gives null
    * out.
    */
   private static IPv6Config buildIPv6Config(ProxyConfig proxyConfig) {
      if(proxyConfig == null) {
         return null;
      } else {
         IPv6Config ipv6Config = new IPv6Config(proxyConfig.enabled, proxyConfig.profileId, proxyConfig.host, proxyConfig.token);
         return ipv6Config;
      }
   }

   /**
    * Copies the enabled flag and config id into trace settings; null in gives null out.
    */
   private static AppTraceConfig buildAppTraceConfig(CacheConfig cacheConfig) {
      if(cacheConfig == null) {
         return null;
      } else {
         AppTraceConfig traceConfig = new AppTraceConfig(cacheConfig.enabled, cacheConfig.configId);
         return traceConfig;
      }
   }

   /**
    * Maps an OkHttp response to Response2 without closing it: the body is handed over as its byte
    * stream, so the caller owns reading and closing it.
    */
   private Response2 toResponse(Response response) {
      if(response == null) {
         return null;
      } else {
         int code = response.code();
         String message = response.message();
         InputStream stream;
         if(response.body() != null) {
            stream = response.body().byteStream();
         } else {
            stream = null;
         }

         Headers headers = response.headers();
         headers = headers.newBuilder().build();
         // Stays -1 when the length header is absent, empty or not a valid long; for example a
         // value of "512" gives 512, while "abc" keeps -1.
         long contentLength = -1L;
         if(headers != null) {
            String lengthValue = headers.get(StringLookup.lookup("", ""));
            if(!TextUtils.isEmpty(lengthValue)) {
               try {
                  contentLength = Long.parseLong(lengthValue);
               } catch (Exception ignored) {
                  ;
               }
            }
         }

         // Headers go out twice: as a map copy and as a HeaderAccessor that reads the OkHttp
         // headers directly.
         return (new Response2.Builder()).setCode(code).setMessage(message).setContentLength(contentLength).setHeaders(this.toHeaderMap(headers)).setMeta(new OkHttpNetwork.HeaderAccessor(headers)).setStream(stream).build();
      }
   }

   /**
    * Copies each header name with its value into a HeaderMap. OkHttp's get returns the last value
    * of a repeated header, so only that one is kept. Any exception during the copy makes the whole
    * result null.
    */
   private Map<String, String> toHeaderMap(Headers headers) {
      if(headers == null) {
         return null;
      } else {
         HashMap<String, String> result;
         try {
            Iterator<String> names = headers.names().iterator();

            OkHttpNetwork.HeaderMap<String, String> headerMap = new OkHttpNetwork.HeaderMap<>();
            // The headers are attached before the loop, so the map's get already reads from them;
            // the puts still fill keySet and entry iteration.
            headerMap.setHeaders(headers);
            while(names.hasNext()) {
               String name = names.next();
               if(name != null) {
                  headerMap.put(name, headers.get(name));
               }
            }

            result = headerMap;
         } catch (Exception e) {
            return null;
         }

         return result;
      }
   }

   /**
    * Removes and returns the call stored under the id, or null if none is stored; exceptions are
    * logged and also give null.
    */
   private Call removeCall(long id) {
      try {
         synchronized(this.callLock) {
            Call call = (Call)this.pendingCalls.get(Long.valueOf(id));
            if(call != null) {
               this.pendingCalls.remove(Long.valueOf(id));
               return call;
            } else {
               return null;
            }
         }
      } catch (Exception e) {
         LogTool.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
         return null;
      }
   }

   /**
    * Base timeouts of 30000 ms (30 seconds) for reading and connecting; configureBuilder replaces
    * them whenever an SslConfig is given.
    */
   private static OkHttpClient.Builder newClientBuilder() {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      TimeUnit unit = TimeUnit.MILLISECONDS;
      builder.readTimeout(30000L, unit);
      builder.connectTimeout(30000L, unit);
      return builder;
   }

   /**
    * Modifies the given builder in place and returns it; with a null SslConfig it only logs and
    * changes nothing.
    */
   private static OkHttpClient.Builder configureBuilder(Context context, OkHttpClient.Builder builder, SslConfig sslConfig) {
      String configMessage = StringLookup.lookup("", "") + sslConfig;
      LogTool.verbose(StringLookup.lookup("", ""), configMessage);
      // A trust manager is passed along with the socket factory only when both are set; with no
      // socket factory the builder's TLS settings stay as they were.
      if(sslConfig != null) {
         if(sslConfig.socketFactory != null) {
            SSLSocketFactory socketFactory = sslConfig.socketFactory;
            if(sslConfig.trustManager != null) {
               builder.sslSocketFactory(socketFactory, sslConfig.trustManager);
            } else {
               builder.sslSocketFactory(socketFactory);
            }
         }

         HostnameVerifier hostnameVerifier = sslConfig.hostnameVerifier;
         if(hostnameVerifier != null) {
            builder.hostnameVerifier(sslConfig.hostnameVerifier);
         }

         // These timeouts always overwrite the 30-second defaults, even when zero; OkHttp treats
         // zero as no timeout.
         long readTimeout = sslConfig.readTimeout;
         TimeUnit unit = TimeUnit.MILLISECONDS;
         builder.readTimeout(readTimeout, unit);
         builder.connectTimeout(sslConfig.connectTimeout, unit);
         // The interceptor is built from the RequestConfig nested in the SslConfig, so HTTP DNS,
         // statistics and cloud settings apply only to clients built with an SslConfig.
         HeyConfig.Builder heyConfigBuilder = buildHeyConfig(sslConfig.requestConfig, context);
         if(heyConfigBuilder != null) {
            builder.addInterceptor(heyConfigBuilder.build(context));
         }
      }

      return builder;
   }

   /**
    * A null call is not stored, so a later removeCall for that id returns null.
    */
   private void putCall(long id, Call call) {
      if(call != null) {
         synchronized(this.callLock) {
            this.pendingCalls.put(Long.valueOf(id), call);
         }
      }
   }

   /**
    * Double-checked creation: the unlocked check skips the lock once a client exists, and the
    * second check inside the lock stops two racing threads from both building one. If createClient
    * returns null, the field stays null and the next call tries again.
    */
   private void initClient(Context context, SslConfig sslConfig) {
      if(this.client == null) {
         synchronized(this.clientLock) {
            if(this.client == null) {
               Context appContext = context.getApplicationContext();
               long startTime = System.currentTimeMillis();
               this.client = createClient(appContext, sslConfig);
               long endTime = System.currentTimeMillis();
               LogTool.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (endTime - startTime));
            }

         }
      }
   }

   /**
    * Picks the test API environment only when DebugFlags reports a test build; otherwise it uses
    * release.
    */
   private static ApiEnv getApiEnv() {
      return DebugFlags.isTestEnv()?ApiEnv.TEST:ApiEnv.RELEASE;
   }

   /**
    * Lazily builds the process-wide client under the class lock: the default SslConfig from
    * HttpRequestHelper is layered on the 30-second base builder. The value is read once into a
    * local so the fast path does not read the static field twice.
    */
   private static OkHttpClient getSharedClient(Context context) {
      OkHttpClient current = sharedClient;
      if(current != null) {
         return current;
      } else {
         synchronized(OkHttpNetwork.class) {
            if(sharedClient == null) {
               try {
                  SslConfig sslConfig = HttpRequestHelper.buildDefaultClient(context);
                  OkHttpClient.Builder builder = newClientBuilder();
                  configureBuilder(context, builder, sslConfig);
                  sharedClient = builder.build();
               } catch (Exception e) {
                  LogTool.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
               }
            }

            return sharedClient;
         }
      }
   }

   /**
    * With no SslConfig the shared client itself is returned; otherwise a copy derived through
    * newBuilder gets the extra settings, so the shared client is left unchanged. A null shared
    * client or any exception gives null.
    */
   private static OkHttpClient createClient(Context context, SslConfig sslConfig) {
      try {
         OkHttpClient baseClient = getSharedClient(context);
         if(sslConfig == null) {
            return baseClient;
         }

         if(baseClient != null) {
            OkHttpClient.Builder builder = baseClient.newBuilder();
            configureBuilder(context, builder, sslConfig);
            OkHttpClient configuredClient = builder.build();
            return configuredClient;
         }
      } catch (Exception e) {
         LogTool.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
      }

      return null;
   }

   private Request buildRequest(Context context, Request2 source) {
      if(source == null) {
         return null;
      } else {
         // The request is first passed through HttpRequestHelper, and the prepared copy supplies
         // headers, method, URL and body.
         Request2 prepared = HttpRequestHelper.prepareRequest(context, source);
         Request.Builder builder = new Request.Builder();
         Map<String, String> headers = prepared.headers;
         if(headers != null) {
            Iterator<String> names = prepared.headers.keySet().iterator();

            while(names.hasNext()) {
               String name = names.next();
               // addHeader appends instead of replacing, so every map entry becomes its own header
               // line.
               builder.addHeader(name, prepared.headers.get(name));
            }
         }

         // The method is held in the key field and the URL in the value field of the prepared
         // request.
         String method = prepared.key;
         Request.Builder result;
         String url;
         if(method == StringLookup.lookup("", "")) {
            url = prepared.value;
            result = builder.url(url);
            result = result.get();
         } else {
            // The POST-style branch always sends a body; a missing body becomes a zero-length one.
            // A method matching neither branch sets only the URL, so OkHttp's builder default
            // applies.
            if(method == StringLookup.lookup("", "")) {
               byte[] body = prepared.body;
               if(body != null) {
                  builder.post(RequestBody.create(null, prepared.body));
               } else {
                  byte[] emptyBody = new byte[0];
                  builder.post(RequestBody.create(null, emptyBody));
               }
            }

            url = prepared.value;
            result = builder.url(url);
         }

         return result.build();
      }
   }

   /**
    * Runs the request on the calling thread and blocks until the response arrives. A null context
    * or request gives null, and so does a missing client, a request that could not be built, or
    * any exception. The finally block drops the call from the pending map in every case.
    */
   @Override
   public Response2 execute(Context context, Request2 request) {
      if(request != null && context != null) {
         try {
            Context appContext = context.getApplicationContext();
            this.initClient(appContext, (SslConfig)null);
            String requestTag = StringLookup.lookup("", "");
            LogTool.verbose(requestTag, request.toString());
            Request okRequest;
            // Assigning okRequest inside the condition means buildRequest runs only when a client
            // exists.
            if(this.client == null || (okRequest = this.buildRequest(appContext, request)) == null) {
               return null;
            }

            Call call = this.client.newCall(okRequest);
            // The call is stored before execute, so it is in the map for the whole time the
            // request is blocked in OkHttp.
            this.putCall(request.id, call);
            Response2 response = this.toResponse(call.execute());
            String responseTag = StringLookup.lookup("", "");
            StringBuilder message = (new StringBuilder()).append(StringLookup.lookup("", ""));
            String responseText;
            if(response != null) {
               responseText = response.toString();
            } else {
               responseText = StringLookup.lookup("", "");
            }

            LogTool.verbose(responseTag, message.append(responseText).toString());
            return response;
         } catch (Exception e) {
            LogTool.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            return null;
         } finally {
            // The call is no longer tracked once the request has finished.
            this.removeCall(request.id);
         }
      } else {
         return null;
      }
   }

   /**
    * Builds the per-instance client ahead of the first request, with no extra SslConfig, so it is
    * the shared default client.
    */
   @Override
   public void init(Context context) {
      this.initClient(context, (SslConfig)null);
   }

   // Map whose lookups go to the wrapped OkHttp headers when they are set.
   private static class HeaderMap<K, V> extends HashMap<K, V> {
      private Headers headers;

      public void setHeaders(Headers headers) {
         this.headers = headers;
      }

      /**
       * Once headers are attached, lookups skip the HashMap entries and go through OkHttp's
       * case-insensitive get, so a differently cased name still finds its value. A missing header
       * gives null.
       */
      @Override
      public V get(Object key) {
         if(key == null) {
            return null;
         } else {
            String name = (String)key;
            Headers current = this.headers;
            if(current == null) {
               return super.get(key);
            } else {
               String value = current.get(name);
               return value != null?(V)value:null;
            }
         }
      }
   }

   /**
    * Exposes single-header lookup over the OkHttp headers of one response.
    */
   private static class HeaderAccessor implements HttpHeaders {
      private Headers headers;
      private Map<String, String> headerMap = null;

      /**
       * Also copies every header into a HashMap; failures during that copy are swallowed and leave
       * the map partly filled.
       */
      public HeaderAccessor(Headers headers) {
         this.headers = headers;
         if(headers != null) {
            try {
               this.headerMap = new HashMap();
               Iterator<String> names = this.headers.names().iterator();

               while(names.hasNext()) {
                  String name = names.next();
                  if(name != null) {
                     this.headerMap.put(name, this.headers.get(name));
                  }
               }
            } catch (Exception ignored) {
               ;
            }

         }
      }

      /**
       * Reads straight from OkHttp's headers, case-insensitively and returning the last value of a
       * repeated name; a null name or null headers gives null.
       */
      @Override
      public String getHeader(String name) {
         Headers current = this.headers;
         if(current != null && name != null) {
            return current.get(name);
         } else {
            return null;
         }
      }
   }
}
