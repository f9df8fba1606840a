// Stand-in for the heytap extension settings of its okhttp build: on the served okhttp 3 it is an interceptor
// that gives each request the default user agent; HttpDNS, statistics, cloud control and tracing are heytap
// services that the stand-in keeps but does not run.
package com.heytap.nearx.okhttp.extension;

import android.content.Context;
import android.net.SSLSessionCache;

import com.heytap.baselib.cloudctrl.database.AreaCode;
import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.httpdns.env.HttpDnsConfig;
import com.heytap.nearx.okhttp.extension.api.IPv6Config;
import com.heytap.nearx.taphttp.statitics.HttpStatConfig;
import com.heytap.trace.AppTraceConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeyConfig implements Interceptor {
    public final String userAgent;
    public final ApiEnv env;
    public final LogLevel logLevel;

    protected HeyConfig(Builder builder) {
        userAgent = builder.userAgent;
        env = builder.env;
        logLevel = builder.logLevel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (userAgent != null && !userAgent.isEmpty() && request.header("User-Agent") == null) {
            request = request.newBuilder().header("User-Agent", userAgent).build();
        }
        return chain.proceed(request);
    }

    public static class Builder {
        String userAgent;
        ApiEnv env = ApiEnv.RELEASE;
        LogLevel logLevel = LogLevel.LEVEL_NONE;
        boolean glsbKey;
        HttpDnsConfig httpDns;
        HttpStatConfig httpStat;
        String cloudConfig;
        AreaCode areaCode;
        AppTraceConfig appTrace;
        IPv6Config ipv6;
        SSLSessionCache sessionCache;

        public Builder allUseGlsbKey(boolean use) {
            glsbKey = use;
            return this;
        }

        public Builder defaultUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setEnv(ApiEnv env) {
            this.env = env;
            return this;
        }

        public Builder useHttpDns(HttpDnsConfig config) {
            httpDns = config;
            return this;
        }

        public Builder setLogLevel(LogLevel level) {
            logLevel = level;
            return this;
        }

        public Builder useHttpStat(HttpStatConfig config) {
            httpStat = config;
            return this;
        }

        public Builder setCloudConfig(String config, AreaCode areaCode) {
            cloudConfig = config;
            this.areaCode = areaCode;
            return this;
        }

        public Builder useAppTrace(AppTraceConfig config) {
            appTrace = config;
            return this;
        }

        public Builder useIPv6Switch(IPv6Config config) {
            ipv6 = config;
            return this;
        }

        public Builder setSSLSessionCache(SSLSessionCache cache) {
            sessionCache = cache;
            return this;
        }

        public HeyConfig build(Context context) {
            return new HeyConfig(this);
        }
    }
}
