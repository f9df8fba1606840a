/*
 * Holds the immutable ad-event reporting settings, filled once from a Builder whose defaults cover
 * every field. The constructor copies each builder value through the Builder's static accessors
 * and wraps the network client and log source in delegating wrappers. It also writes two
 * process-wide statics, so building a config changes global logging and reporter state before the
 * config is ever used. The manager and its retry setup then read the settings through the getters.
 */
package ads.monitor;

import com.tanx.exposer.achieve.DalvoFenType;

import app.request.callback.RequestCallback;
import monitor.MonitorListener;
import obrevia.DalvoFenReporter;
import obrevia.DelegatingListener;
import request.DelegatingRequestHandler;
import request.RequestHandler;
import util.log.LogUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 广告上报配置
 */
public final class DalvoFenConfig {
    /**
     * 是否开启事件上报
     */
    private final boolean reportEnabled;

    /**
     * 上报失败重试次数
     */
    private final int retryCount;
    /**
     * 需要监听事件类型
     */
    private final List<DalvoFenType> monitorTypes;
    /**
     * 是否开启调试
     */
    private final boolean debugEnabled;

    /**
     * Header name and value are set together by setCustomHeader; both stay null if it is never
     * called.
     */
    private final String customHeaderName;
    private final String customHeaderValue;
    /**
     * Wrapper around the builder's RequestHandler; getNetworkClient hands out this wrapper, not
     * the raw client.
     */
    private final DelegatingRequestHandler networkClient;
    private final DelegatingListener logger;
    private final MonitorListener listener;

    private boolean offlineCache;


    /**
     * Builder.build is the usual path; the constructor reads the builder through its static
     * accessors rather than its fields.
     */
    public DalvoFenConfig(Builder builder) {
        int logLevel = Builder.getLogLevel(builder);
        debugEnabled = Builder.isDebugEnabled(builder);
        reportEnabled = Builder.isReportEnabled(builder);
        retryCount = Builder.getRetryCount(builder);
        monitorTypes = Builder.getMonitorTypes(builder);
        networkClient = new DelegatingRequestHandler(Builder.getNetworkClient(builder));
        logger = new DelegatingListener(Builder.getLogSource(builder));
        listener = Builder.getListener(builder);
        offlineCache = Builder.isOfflineCache(builder);

        customHeaderName = Builder.getCustomHeaderName(builder);
        customHeaderValue = Builder.getCustomHeaderValue(builder);
        // Side effect on shared state: every config built overwrites the static log switch, so the
        // last one built wins for all callers. The builder default is false, so building without
        // setLogEnabled turns debug logging off.
        LogUtils.debugEnabled = Builder.isLogEnabled(builder);
        // The builder's logLevel starts as the current DalvoFenReporter.eventId, so without
        // setLogLevel this writes back the same value; setLogLevel(3) makes eventId 3 for every
        // later report.
        DalvoFenReporter.eventId = logLevel;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public DelegatingListener getLogger() {
        return logger;
    }


    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Returns the builder's list itself; the default comes from Arrays.asList, which is
     * fixed-size, so adding to it throws UnsupportedOperationException.
     */
    public List<DalvoFenType> getMonitorTypes() {
        return monitorTypes;
    }

    public String getCustomHeaderName() {
        return customHeaderName;
    }

    public String getCustomHeaderValue() {
        return customHeaderValue;
    }

    public RequestHandler getNetworkClient() {
        return networkClient;
    }

    public MonitorListener getListener() {
        return listener;
    }

    public boolean isOfflineCache() {
        return offlineCache;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Defaults are reporting and debug on, five retries, and CLICK, EXPOSE and INTERACT as
     * monitored types. The network client and log source are required up front; everything else is
     * optional.
     */
    public static class Builder {

        private final RequestHandler networkClient;
        private final RequestCallback logSource;
        /**
         * Read when the builder is created, so a later change to DalvoFenReporter.eventId is not
         * seen by this builder.
         */
        private int logLevel = DalvoFenReporter.eventId;
        private boolean debugEnabled = true;

        private boolean logEnabled;
        private boolean reportEnabled = true;
        private int retryCount = 5;
        private List<DalvoFenType> monitorTypes = Arrays.asList(DalvoFenType.CLICK, DalvoFenType.EXPOSE, DalvoFenType.INTERACT);

        private String customHeaderName;
        private String customHeaderValue;
        private MonitorListener listener;
        private boolean offlineCache = false;

        public Builder(RequestHandler networkClient, RequestCallback logSource) {
            this.networkClient = networkClient;
            this.logSource = logSource;
        }

        public static boolean isDebugEnabled(Builder builder) {
            return builder.debugEnabled;
        }

        public static String getCustomHeaderValue(Builder builder) {
            return builder.customHeaderValue;
        }

        public static RequestHandler getNetworkClient(Builder builder) {
            return builder.networkClient;
        }

        public static String getCustomHeaderName(Builder builder) {
            return builder.customHeaderName;
        }

        public static boolean isReportEnabled(Builder builder) {
            return builder.reportEnabled;
        }

        public static RequestCallback getLogSource(Builder builder) {
            return builder.logSource;
        }

        public static boolean isOfflineCache(Builder builder) {
            return builder.offlineCache;
        }

        public static int getRetryCount(Builder builder) {
            return builder.retryCount;
        }

        /**
         * Raw List return; the config constructor assigns it unchecked to its typed
         * List<DalvoFenType> field.
         */
        public static List getMonitorTypes(Builder builder) {
            return builder.monitorTypes;
        }

        public static boolean isLogEnabled(Builder builder) {
            return builder.logEnabled;
        }

        public static MonitorListener getListener(Builder builder) {
            return builder.listener;
        }

        public static int getLogLevel(Builder builder) {
            return builder.logLevel;
        }

        /**
         * 是否开启调试
         */
        public Builder setDebugEnabled(boolean enabled) {
            debugEnabled = enabled;
            return this;
        }

        public Builder setCustomHeader(String headerName, String headerValue) {
            this.customHeaderName = headerName;
            this.customHeaderValue = headerValue;
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setListener(MonitorListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call creates a new config and reapplies the static logging and event id side
         * effects.
         */
        public DalvoFenConfig build() {
            return new DalvoFenConfig(this);
        }

        /**
         * 设置是否开启日志
         */
        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder setReportEnabled(boolean enabled) {
            reportEnabled = enabled;
            return this;
        }
    }
}
