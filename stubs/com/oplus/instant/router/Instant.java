// Stand-in for the instant (quick app) platform's entry: the platform is not installed on this device; a request
// is handed to the router's ContentRouter, which answers its callback.
package com.oplus.instant.router;

import android.content.Context;

import com.oplus.instant.router.callback.Callback;
import com.oplus.instant.router.dispatch.ContentRouter;

import java.util.HashMap;
import java.util.Map;

public final class Instant {
    public interface IStatisticsProvider {
        void onStat(Map<String, String> data);
    }

    public static String getSDKVersion() {
        return "1.0";
    }

    public static boolean isInstantPlatformInstalled(Context context) {
        return false;
    }

    public static String getVersion(Context context) {
        return "";
    }

    public static Builder createBuilder(String pkg, String source) {
        return new Builder(pkg, source);
    }

    public static FromBuilder createFromBuilder() {
        return new FromBuilder();
    }

    public static class FromBuilder {
        private String scene;
        private String traceId;

        public FromBuilder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public FromBuilder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public String build() {
            if (scene == null && traceId == null) {
                return "";
            }
            return (scene == null ? "" : scene) + "|" + (traceId == null ? "" : traceId);
        }
    }

    public static class Builder {
        final String pkg;
        final String source;
        String url;
        String from;
        Callback callback;
        final Map<String, String> extras = new HashMap<>();

        Builder(String pkg, String source) {
            this.pkg = pkg;
            this.source = source;
        }

        public Builder setRequestUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder putExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }

    public static class Request {
        private final Builder builder;

        Request(Builder builder) {
            this.builder = builder;
        }

        public void request(Context context) {
            ContentRouter.route(context, builder.url, new HashMap<>(builder.extras), null, null, null, builder.callback);
        }

        /** Preloading is the platform's; with no platform installed there is nothing to warm up. */
        public void preload(Context context) {
        }
    }
}
