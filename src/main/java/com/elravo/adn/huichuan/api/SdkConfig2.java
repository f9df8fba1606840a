/*
 * Holds process-wide SDK configuration in static fields. SdkConfigBuilder collects values with
 * chainable setters, and init copies every builder field into the statics in one pass; static
 * getters read them back. Before init, most fields keep Java defaults, except enableCache, which
 * is already true. The builder has its own defaults: reporting, HTTPS, debug UI and cache are on,
 * and sdkName and serverUrl come from StringLookup. Calling init again replaces every value, so
 * unset builder fields overwrite earlier ones with their defaults.
 */
package com.elravo.adn.huichuan.api;

import app.strings.StringLookup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.elravo.api.SdkDebugEnvoy;

import org.json.JSONObject;

public class SdkConfig2 {

    /**
     * Public constants, looked up once when the class loads. They are separate from serverUrl,
     * which init takes from the builder.
     */
    public static final String sdkHostUrl = StringLookup.lookup("", "");
    public static final String reportUrl = StringLookup.lookup("", "");
    public static final String configUrl = StringLookup.lookup("", "");
    /**
     * Null until init runs; stored exactly as the builder received it.
     */
    private static Context appContext;
    /**
     * Public and mutable, so it can be changed without the builder, but the next init overwrites
     * it with the builder's debug value.
     */
    public static boolean DEBUG = false;
    /**
     * False before init, even though the builder defaults it to true.
     */
    private static boolean enableReport;
    private static boolean enableLocation = false;
    private static boolean enableDeviceInfo = false;
    private static boolean enablePhoneState = false;

    private static String appName;
    private static String sdkName;
    private static String appVersion;
    private static String appVersionName;
    private static String userAgent;
    private static String channelCode;
    private static String appKey;
    private static String appSecret;
    private static LocationProvider locationProvider;
    private static ResultCallback resultCallback;
    private static boolean enableHttps;
    private static boolean enableDebugUi;
    private static String oaid;
    private static String oaid2;
    private static String accountId;
    private static String channelId;
    private static String deviceId;
    private static String tagId;

    /**
     * 高德地图
     */
    private static String amapCode;

    private static String serverUrl;
    private static String[] hostList;
    private static boolean enableIp;
    private static boolean enablePrivacy;
    /**
     * The only static flag whose default before init is true.
     */
    private static boolean enableCache = true;
    /**
     * Zero until init copies a value; no range is checked here or in the setter.
     */
    private static int timeoutMs;
    private static boolean childMode;
    private static int listSize;

    /**
     * Stored next to oaid and oaid2 without being consulted by their getters; callers of
     * getOaidProvider must handle null when no provider was given.
     */
    private static OaidProvider oaidProvider;

    public static String getAccountId() {
        return accountId;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getTagId() {
        return tagId;
    }

    /**
     * Supplied by the host app; this class only stores it and returns it.
     */
    public interface LocationProvider {
        String getLatitude();

        String getLongitude();

        String getNx();
    }

    /**
     * Stored and returned by getResultCallback; nothing in this class invokes it.
     */
    public interface ResultCallback {
        void onResult(JSONObject jsonObject);
    }

    /**
     * Kept as is; getOAID and getOAID2 return the fixed builder values, not this provider's
     * results.
     */
    public interface OaidProvider {
        String getOAID();

        String getOAID2();
    }

    /**
     * Every setter only updates this builder and returns it for chaining. Nothing becomes visible
     * through SdkConfig2 until init is called.
     */
    public static class SdkConfigBuilder {

        private Context appContext;
        private boolean debug;
        /**
         * The builder defaults enableReport, enableHttps, enableDebugUi and enableCache to true. A
         * bare new SdkConfigBuilder().init() therefore turns reporting on, while the static
         * default before init is off.
         */
        private boolean enableReport = true;
        private boolean enableLocation;
        private boolean enableDeviceInfo;
        private boolean enablePhoneState;
        private String appName;
        /**
         * Replaced only by setSdkName; init copies whichever value is current.
         */
        private String sdkName = StringLookup.lookup("", "");
        private String appVersion;
        private String appVersionName;
        private String userAgent;
        private String channelCode;
        private String appKey;
        private String appSecret;
        private LocationProvider locationProvider;
        private ResultCallback resultCallback;
        private boolean enableHttps = true;
        private boolean enableDebugUi = true;
        private String oaid;
        private String oaid2;
        private String accountId;
        private String channelId;
        private String deviceId;
        private String tagId;
        private String amapCode;
        /**
         * Default server address from StringLookup, used unless setServerUrl is called before
         * init.
         */
        private String serverUrl = StringLookup.lookup("", "");
        private String[] hostList;
        private boolean enableIp;
        private boolean enablePrivacy;
        private boolean enableCache = true;
        private int timeoutMs;
        private boolean childMode;
        private int listSize;
        private OaidProvider oaidProvider;

        /**
         * Any int is stored, zero and negative values included.
         */
        public SdkConfigBuilder setTimeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public SdkConfigBuilder setListSize(int listSize) {
            this.listSize = listSize;
            return this;
        }

        public SdkConfigBuilder setAppContext(Context appContext) {
            this.appContext = appContext;
            return this;
        }

        public SdkConfigBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public SdkConfigBuilder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public SdkConfigBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public SdkConfigBuilder setSdkName(String sdkName) {
            this.sdkName = sdkName;
            return this;
        }

        public SdkConfigBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public SdkConfigBuilder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public SdkConfigBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public SdkConfigBuilder setAppVersionName(String appVersionName) {
            this.appVersionName = appVersionName;
            return this;
        }

        public SdkConfigBuilder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public SdkConfigBuilder setOaid2(String oaid2) {
            this.oaid2 = oaid2;
            return this;
        }

        public SdkConfigBuilder setAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public SdkConfigBuilder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public SdkConfigBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public SdkConfigBuilder setTagId(String tagId) {
            this.tagId = tagId;
            return this;
        }

        public SdkConfigBuilder setAmapCode(String amapCode) {
            this.amapCode = amapCode;
            return this;
        }

        public SdkConfigBuilder setChannelCode(String channelCode) {
            this.channelCode = channelCode;
            return this;
        }

        public SdkConfigBuilder setOaidProvider(OaidProvider oaidProvider) {
            this.oaidProvider = oaidProvider;
            return this;
        }

        /**
         * Copies each builder field to the matching static field with a separate assignment,
         * overwriting all earlier values. For example, a second builder that only sets appKey
         * resets accountId to null and enableReport to true.
         */
        public void init() {
            SdkConfig2.appContext = appContext;
            SdkConfig2.DEBUG = debug;
            SdkConfig2.enableReport = enableReport;
            SdkConfig2.enableLocation = enableLocation;
            SdkConfig2.enableDeviceInfo = enableDeviceInfo;
            SdkConfig2.enablePhoneState = enablePhoneState;
            SdkConfig2.appName = appName;
            SdkConfig2.sdkName = sdkName;
            SdkConfig2.appVersion = appVersion;
            SdkConfig2.appVersionName = appVersionName;
            SdkConfig2.userAgent = userAgent;
            SdkConfig2.channelCode = channelCode;
            SdkConfig2.appKey = appKey;
            SdkConfig2.appSecret = appSecret;
            // Null when setLocationProvider was never called, even though the setter is annotated
            // @NonNull.
            SdkConfig2.locationProvider = locationProvider;
            SdkConfig2.resultCallback = resultCallback;
            SdkConfig2.enableHttps = enableHttps;
            SdkConfig2.enableDebugUi = enableDebugUi;
            SdkConfig2.oaid = oaid;
            SdkConfig2.oaid2 = oaid2;
            SdkConfig2.accountId = accountId;
            SdkConfig2.deviceId = deviceId;
            SdkConfig2.channelId = channelId;
            SdkConfig2.tagId = tagId;
            SdkConfig2.amapCode = amapCode;
            SdkConfig2.serverUrl = serverUrl;
            // Stores the array reference, so later changes to the caller's array show through
            // getHostList.
            SdkConfig2.hostList = hostList;
            SdkConfig2.enableIp = enableIp;
            SdkConfig2.enablePrivacy = enablePrivacy;
            SdkConfig2.enableCache = enableCache;

            SdkConfig2.timeoutMs = timeoutMs;
            SdkConfig2.childMode = childMode;
            SdkConfig2.listSize = listSize;
            SdkConfig2.oaidProvider = oaidProvider;
        }

        public SdkConfigBuilder setEnableHttps(boolean enableHttps) {
            this.enableHttps = enableHttps;
            return this;
        }

        public SdkConfigBuilder setEnableDebugUi(boolean enableDebugUi) {
            this.enableDebugUi = enableDebugUi;
            return this;
        }

        public SdkConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SdkConfigBuilder setEnableLocation(boolean enableLocation) {
            this.enableLocation = enableLocation;
            return this;
        }

        public SdkConfigBuilder setEnableDeviceInfo(boolean enableDeviceInfo) {
            this.enableDeviceInfo = enableDeviceInfo;
            return this;
        }

        public SdkConfigBuilder setEnablePhoneState(boolean enablePhoneState) {
            this.enablePhoneState = enablePhoneState;
            return this;
        }

        public SdkConfigBuilder setEnableReport(boolean enableReport) {
            this.enableReport = enableReport;
            return this;
        }

        public SdkConfigBuilder setEnablePrivacy(boolean enablePrivacy) {
            this.enablePrivacy = enablePrivacy;
            return this;
        }

        public SdkConfigBuilder setEnableIp(boolean enableIp) {
            this.enableIp = enableIp;
            return this;
        }

        public SdkConfigBuilder setEnableCache(boolean enableCache) {
            this.enableCache = enableCache;
            return this;
        }

        public SdkConfigBuilder setChildMode(boolean childMode) {
            this.childMode = childMode;
            return this;
        }

        public SdkConfigBuilder setLocationProvider(@NonNull LocationProvider locationProvider) {
            this.locationProvider = locationProvider;
            return this;
        }

        public SdkConfigBuilder setResultCallback(@NonNull ResultCallback resultCallback) {
            this.resultCallback = resultCallback;
            return this;
        }

        /**
         * The array is not copied, so the builder, the statics and the caller all share one
         * instance.
         */
        public SdkConfigBuilder setHostList(String[] hostList) {
            this.hostList = hostList;
            return this;
        }
    }

    /**
     * True when SdkDebugEnvoy reports the native test mode disabled. It reads the live flag on
     * every call instead of using a stored field.
     */
    public static boolean isNativeTestOff() {
        return !SdkDebugEnvoy.getInstance().isEnableHCNativeTestMode();
    }

    /**
     * Returns null before init or when no provider was set.
     */
    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static ResultCallback getResultCallback() {
        return resultCallback;
    }

    public static OaidProvider getOaidProvider() {
        return oaidProvider;
    }

    /**
     * Null before init; otherwise whatever context the builder received.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isEnableReport() {
        return enableReport;
    }

    /**
     * Returns the shared stored array itself, or null if none was set.
     */
    public static String[] getHostList() {
        return hostList;
    }

    public static boolean isEnablePrivacy() {
        return enablePrivacy;
    }

    public static boolean isEnableIp() {
        return enableIp;
    }

    /**
     * Null before init; after init, the builder's StringLookup default unless setServerUrl changed
     * it.
     */
    public static String getServerUrl() {
        return serverUrl;
    }

    public static boolean isEnableLocation() {
        return enableLocation;
    }

    public static boolean isEnableDeviceInfo() {
        return enableDeviceInfo;
    }

    public static boolean isEnablePhoneState() {
        return enablePhoneState;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getSdkName() {
        return sdkName;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getAppVersionName() {
        return appVersionName;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static String getChannelCode() {
        return channelCode;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static boolean isEnableHttps() {
        return enableHttps;
    }

    public static boolean isEnableDebugUi() {
        return enableDebugUi;
    }

    /**
     * Returns the builder's fixed value, or null if unset; it does not ask oaidProvider.
     */
    public static String getOAID() {
        return oaid;
    }

    public static String getOAID2() {
        return oaid2;
    }

    /**
     * Zero when setTimeoutMs was never called, since neither the builder nor the static field has
     * a non-zero default.
     */
    public static int getTimeoutMs() {
        return timeoutMs;
    }

    /**
     * True even before init, matching the builder's default.
     */
    public static boolean isEnableCache() {
        return enableCache;
    }

    public static boolean isChildMode() {
        return childMode;
    }

    public static int getListSize() {
        return listSize;
    }

    public static String getAmapCode() {
        return amapCode;
    }
}
