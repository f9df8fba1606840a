/*
 * Bundles one ad slot's request options and reads that slot's server-side settings. A caller fills
 * an AdSlotConfigBuilder, and build() copies every builder field except forceRefresh into a new
 * instance. The config readers look up a key through StringLookup in the held ServerConfig, under
 * slotKey, and fall back to a fixed value when the ServerConfig is absent or the key is missing. A
 * few setters (load time, skip, banner, server config) can still change a built instance, so every
 * holder of that instance sees the change.
 */
package com.elravo.adn.huichuan.api;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.RequestInfo;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdTask;

import java.util.Arrays;
import java.util.List;

public class AdSlotConfig {

    private static final String TAG = StringLookup.lookup("", "");

    /**
     * Source of every per-slot server setting read below; when null, each reader returns its own
     * fallback instead of asking the server config.
     */
    private ServerConfig slotConfig;

    /**
     * Key passed to every getSlotInt/getSlotString call to pick this slot's settings; slotId, not
     * this key, is what FeedAdLoader matches against response slots.
     */
    private String slotKey;

    private String slotId;

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 广告标题
     */
    private String adTitle;

    /**
     * 广告描述信息
     */
    private String adDesc;

    /**
     * Comes from the builder, which starts it at 25000 unless setTimeout is called.
     */
    private int timeout;

    /**
     * 是否渲染成 Native View
     */
    private boolean renderNative;

    /**
     * 加载时间
     */
    private long loadTime;

    /**
     * 延迟显示关闭按钮时间
     */
    private long mDelayShowClose;

    private int maxCount;

    private long cacheDuration;

    private boolean keepAlive;

    /**
     * Exposed through getRequestCount rather than a getter named after the field.
     */
    private int loadCount;

    private int preloadCount;

    private boolean interceptEnabled;

    /**
     * 优先级
     */
    private int priority;

    /**
     * 请求信息
     */
    private RequestInfo mRequestInfo;

    private boolean requireMobileNetworkDownloadConfirm;

    private boolean bannerEnabled;

    private boolean fullScreenEnabled;

    private boolean landscapeEnabled;

    /**
     * Starts true both here and in the builder, so it stays true unless setAllowSkip(false) is
     * called on either one.
     */
    private boolean allowSkip = true;

    private boolean autoClose;

    private String extraData;

    /**
     * Starts true here and in the builder; only setAutoStartEnabled(false) turns it off.
     */
    private boolean autoStartEnabled = true;

    /**
     * 报告数据
     */
    private String reportInfo;

    /**
     * The three extra parameters are public, so callers can overwrite them after build without a
     * setter.
     */
    public String extraParam1;

    public String extraParam2;

    public String extraParam3;

    private AdTask mAdTask;

    private AdnConfig mAdnInfo;

    /**
     * Stays 0 unless the builder's setVerticalTypeDisplayRate is called.
     */
    private double mVerticalTypeDisplayRate = 0;

    /**
     * 自定义数据
     */
    private String customData;

    /**
     * The constructor does not copy this field, so it starts false on every built instance and is
     * only set by direct assignment.
     */
    public boolean forceRefresh;

    /**
     * Private, so build() is the only way to create an instance; fields are assigned by reference,
     * which means objects such as RequestInfo, AdTask and AdnConfig are shared with the builder.
     */
    private AdSlotConfig(AdSlotConfigBuilder builder) {
        slotConfig = builder.slotConfig;
        slotKey = builder.slotKey;
        slotId = builder.slotId;
        appName = builder.appName;
        adTitle = builder.adTitle;
        adDesc = builder.adDesc;
        timeout = builder.timeout;
        renderNative = builder.renderNative;
        loadTime = builder.loadTime;
        mDelayShowClose = builder.mDelayShowClose;
        maxCount = builder.maxCount;
        cacheDuration = builder.cacheDuration;
        keepAlive = builder.keepAlive;
        loadCount = builder.loadCount;
        preloadCount = builder.preloadCount;
        interceptEnabled = builder.interceptEnabled;
        priority = builder.priority;
        mRequestInfo = builder.requestInfo;
        requireMobileNetworkDownloadConfirm = builder.requireMobileNetworkDownloadConfirm;
        bannerEnabled = builder.bannerEnabled;
        fullScreenEnabled = builder.fullScreenEnabled;
        landscapeEnabled = builder.landscapeEnabled;
        allowSkip = builder.allowSkip;
        autoClose = builder.autoClose;
        extraData = builder.extraData;
        autoStartEnabled = builder.autoStartEnabled;
        mVerticalTypeDisplayRate = builder.mVerticalTypeDisplayRate;
        reportInfo = builder.reportInfo;
        extraParam1 = builder.extraParam1;
        extraParam2 = builder.extraParam2;
        extraParam3 = builder.extraParam3;
        mAdTask = builder.mAdTask;
        mAdnInfo = builder.mAdnInfo;
        customData = builder.customData;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean getRenderNative() {
        return renderNative;
    }

    /**
     * Uses -1 both when there is no server config and as the lookup fallback, so callers cannot
     * tell a missing key from a missing config.
     */
    public int getIntConfig(@NonNull String key) {
        if (getSlotConfig() == null) {
            return -1;
        }
        return getSlotConfig().getSlotInt(getSlotKey(), key, -1);
    }

    /**
     * Same lookup as getIntConfig, but the caller's default covers both the null-config case and
     * the missing-key case.
     */
    public int getIntConfigOr(@NonNull String key, int defaultVal) {
        if (getSlotConfig() == null) {
            return defaultVal;
        }
        return getSlotConfig().getSlotInt(getSlotKey(), key, defaultVal);
    }

    /**
     * A missing key falls back to 1 and counts as enabled, but a null server config counts as
     * disabled.
     */
    public boolean isSwitchEnabled() {
        return getSlotConfig() != null && getSlotConfig().getSlotInt(getSlotKey(), StringLookup.lookup("", ""), 1) == 1;
    }

    /**
     * The fallback depends on slot type, which costs a second lookup: for a DEFAULT-type slot a
     * missing key yields 0 and so false; for any other type it yields 1 and so true.
     */
    public boolean isDefaultSwitchOn() {
        return getSlotConfig() != null && getSlotConfig().getSlotInt(getSlotKey(), StringLookup.lookup("", ""), getDefaultSwitch()) == 1;
    }

    /**
     * The same StringLookup default is returned when there is no server config and when the key is
     * missing.
     */
    public String getConfigText() {
        String defaultVal = StringLookup.lookup("",
                "");
        if (getSlotConfig() == null) {
            return defaultVal;
        }
        return getSlotConfig().getSlotString(getSlotKey(), StringLookup.lookup("", ""), defaultVal);
    }

    /**
     * With a server config but no key this gives 5 seconds, and with no server config it gives 0;
     * isWithinExpireTime depends on this value.
     */
    public long getExpireSeconds() {
        if (getSlotConfig() != null) {
            return getSlotConfig().getSlotInt(getSlotKey(), StringLookup.lookup("", ""), 5);
        }
        return 0;
    }

    /**
     * Gives 5000 ms both when there is no server config and when the key is missing.
     */
    public long getLoadTimeoutMillis() {
        if (getSlotConfig() == null) {
            return 5000;
        }
        return getSlotConfig().getSlotLong(getSlotKey(), StringLookup.lookup("", ""), 5000L);
    }

    /**
     * Gives 10000 ms both when there is no server config and when the key is missing.
     */
    public long getRetryTimeoutMillis() {
        if (getSlotConfig() == null) {
            return 10000;
        }
        return getSlotConfig().getSlotLong(getSlotKey(), StringLookup.lookup("", ""), 10000L);
    }

    @Nullable
    public ServerConfig getSlotConfig() {
        return slotConfig;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSlotKey() {
        return slotKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    @Nullable
    public String getCustomData() {
        return customData;
    }

    public boolean getInterceptEnabled() {
        return interceptEnabled;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public long getCacheDuration() {
        return cacheDuration;
    }

    public boolean getKeepAlive() {
        return keepAlive;
    }

    public int getPriority() {
        return priority;
    }

    public boolean getRequireMobileNetworkDownloadConfirm() {
        return requireMobileNetworkDownloadConfirm;
    }

    public boolean getBannerEnabled() {
        return bannerEnabled;
    }

    public boolean getFullScreenEnabled() {
        return fullScreenEnabled;
    }

    public boolean getAutoClose() {
        return autoClose;
    }

    public boolean getLandscapeEnabled() {
        return landscapeEnabled;
    }

    public boolean getAllowSkip() {
        return allowSkip;
    }

    public String getExtraData() {
        return extraData;
    }

    /**
     * Returns loadCount as set by the builder's setLoadCount.
     */
    public int getRequestCount() {
        return loadCount;
    }

    /** Whether the slot answers from the response kept on file instead of asking the server: no option sets it. */
    public boolean isReadFromCache() {
        return false;
    }

    public boolean getAutoStartEnabled() {
        return autoStartEnabled;
    }

    public String getReportInfo() {
        return reportInfo;
    }

    public String getExtraParam1() {
        return extraParam1;
    }

    public String getExtraParam2() {
        return extraParam2;
    }

    public String getExtraParam3() {
        return extraParam3;
    }

    /**
     * Falls back to -1, so this is true only when the server explicitly stores 1 for the key; a
     * missing key or a null config both give false.
     */
    public boolean isFlagOnMinus() {
        return getSlotConfig() != null && getSlotConfig().getSlotInt(getSlotKey(), StringLookup.lookup("", ""), -1) == 1;
    }

    public boolean isFlagOnDefaultMinus() {
        return getSlotConfig() != null && getSlotConfig().getSlotInt(getSlotKey(), StringLookup.lookup("", ""), -1) == 1;
    }

    /**
     * Falls back to 1, so a missing key reads as on, while a null server config reads as off.
     */
    public boolean isFlagOn() {
        return getSlotConfig() != null && getSlotConfig().getSlotInt(getSlotKey(), StringLookup.lookup("", ""), 1) == 1;
    }

    public boolean isOptionEnabled() {
        return getSlotConfig() != null && getSlotConfig().getSlotInt(getSlotKey(), StringLookup.lookup("", ""), 1) == 1;
    }

    public boolean isFlagOnMinusAlt() {
        return getSlotConfig() != null && getSlotConfig().getSlotInt(getSlotKey(), StringLookup.lookup("", ""), -1) == 1;
    }

    /**
     * Gives 50 both when there is no server config and when the key is missing.
     */
    public int getSlotPercent() {
        if (getSlotConfig() == null) {
            return 50;
        }
        return getSlotConfig().getSlotInt(getSlotKey(), StringLookup.lookup("", ""), 50);
    }

    /**
     * Gives an empty string both when there is no server config and when the key is missing.
     */
    public String getSlotFlagsText() {
        String defaultVal = "";
        if (getSlotConfig() == null) {
            return defaultVal;
        }
        return getSlotConfig().getSlotString(getSlotKey(), StringLookup.lookup("", ""), defaultVal);
    }

    /**
     * Unlike isSwitchEnabled, this treats a null server config as on, as well as a missing key.
     */
    public boolean isSwitchOn() {
        if (getSlotConfig() == null) {
            return true;
        }
        return getSlotConfig().getSlotInt(getSlotKey(), StringLookup.lookup("", ""), 1) == 1;
    }

    /**
     * True when there is no server config, when the key is missing (the fallback is OTHER), or
     * when the stored value equals OTHER.
     */
    public boolean isOtherTypeOrUnset() {
        if (getSlotConfig() == null) {
            return true;
        }
        return getSlotConfig().getSlotInt(getSlotKey(), StringLookup.lookup("", ""),
                ServerConfig.SlotType.OTHER) == ServerConfig.SlotType.OTHER;
    }

    /**
     * True when there is no server config, when the key is missing (the fallback is APP), or when
     * the stored value equals APP.
     */
    public boolean isAppTypeOrUnset() {
        if (getSlotConfig() == null) {
            return true;
        }
        return getSlotConfig().getSlotInt(getSlotKey(), StringLookup.lookup("", ""),
                ServerConfig.SlotType.APP) == ServerConfig.SlotType.APP;
    }

    /**
     * Reports APP when the server config is null or holds no type for this slot; getDefaultSwitch
     * builds on this.
     */
    public int getSlotType() {
        if (getSlotConfig() == null) {
            return ServerConfig.SlotType.APP;
        }
        return getSlotConfig().getSlotInt(getSlotKey(), StringLookup.lookup("", ""), ServerConfig.SlotType.APP);
    }

    /**
     * Maps a DEFAULT slot type to a default switch of 0 and every other type to 1, which supplies
     * the fallback for isDefaultSwitchOn.
     */
    private int getDefaultSwitch() {
        return getSlotType() == ServerConfig.SlotType.DEFAULT ? 0 : 1;
    }

    public String getSlotTagText() {
        if (getSlotConfig() == null) {
            return StringLookup.lookup("", "");
        }
        return getSlotConfig().getSlotString(getSlotKey(), StringLookup.lookup("", ""),
                StringLookup.lookup("", ""));
    }

    /**
     * Splits the tag text on a separator, which String.split reads as a regular expression, and
     * checks for an exact element match. For example, "a,b" split on "," gives [a, b]; an empty
     * text gives a single empty element.
     */
    public boolean containsSlotTag() {
        List<String> slots = Arrays.asList(getSlotTagText().split(StringLookup.lookup("", "")));
        return slots.contains(StringLookup.lookup("", ""));
    }

    public long getLoadTime() {
        return loadTime;
    }

    public long getDelayShowClose() {
        return mDelayShowClose;
    }

    /**
     * Compares elapsed milliseconds with the expiry scaled from seconds. With an expiry of 5, the
     * limit is 5000 ms: a baseTime 3000 ms ago is within it, one 6000 ms ago is not. With no
     * server config the expiry is 0, so only a baseTime in the future passes.
     */
    public boolean isWithinExpireTime(long baseTime) {
        return System.currentTimeMillis() - baseTime < getExpireSeconds() * 1000;
    }

    /**
     * Changes the built instance in place, so every holder of this config sees the new load time.
     */
    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    /**
     * Static, and it dereferences its argument, so passing null throws NullPointerException. The
     * fallback is 0, so a missing key means unavailable.
     */
    public static boolean isSlotAvailable(AdSlotConfig slotConfig) {
        return slotConfig.getSlotConfig() != null
                && slotConfig.getSlotConfig().getSlotInt(slotConfig.getSlotKey(), StringLookup.lookup("", ""), 0) == 1;
    }

    @Nullable
    public AdnConfig getAdnInfo() {
        return mAdnInfo;
    }

    public RequestInfo getRequestInfo() {
        return mRequestInfo;
    }

    public double getVerticalTypeDisplayRate() {
        return mVerticalTypeDisplayRate;
    }

    /**
     * Caps the value at 90 but sets no lower bound: a stored 120 returns 90, a stored -5 returns
     * -5, and with no server config it returns 40.
     */
    public int getClampedPercent() {
        if (getSlotConfig() == null) {
            return 40;
        }
        return Math.min(getSlotConfig().getSlotInt(getSlotKey(), StringLookup.lookup("", ""), 40), 90);
    }

    @Nullable
    public AdTask getAdTask() {
        return mAdTask;
    }

    /**
     * Changes this built instance only; the builder's value is left as it was.
     */
    public void setAllowSkip(boolean skip) {
        this.allowSkip = skip;
    }

    public void setBannerEnabled(boolean bannerEnabled) {
        this.bannerEnabled = bannerEnabled;
    }

    /**
     * Replacing or clearing the server config changes the result of every config reader from then
     * on; null switches them all to their fallbacks.
     */
    public void setSlotConfig(ServerConfig slotConfig) {
        this.slotConfig = slotConfig;
    }

    /**
     * Collects options through chained setters, each of which returns the builder. Each build()
     * call makes a new AdSlotConfig from the current values, so one builder can produce several
     * configs that share the same referenced objects.
     */
    public static final class AdSlotConfigBuilder {
        private ServerConfig slotConfig;

        private String slotKey;

        private String slotId;

        private String appName;

        private String adTitle;

        private String adDesc;

        /**
         * Default request timeout used when setTimeout is not called.
         */
        private int timeout = 25000;

        private boolean renderNative;

        private long loadTime;

        /**
         * 延迟显示关闭按钮时间
         */
        private long mDelayShowClose;

        private int maxCount;

        private long cacheDuration;

        private boolean keepAlive;

        private boolean bannerEnabled;

        private int loadCount;

        private int preloadCount;

        private boolean interceptEnabled;

        private int priority;

        private boolean requireMobileNetworkDownloadConfirm;

        private boolean fullScreenEnabled;

        private boolean landscapeEnabled;

        private boolean allowSkip = true;

        public boolean autoClose;

        public String extraParam1;

        public String extraParam2;

        public String extraParam3;

        public String extraData;

        /**
         * 自定义数据
         */
        private String customData;

        public boolean autoStartEnabled = true;

        public double mVerticalTypeDisplayRate = 0;

        /**
         * 报告数据
         */
        private String reportInfo;

        /**
         * 请求信息
         */
        private RequestInfo requestInfo;

        public AdTask mAdTask;

        public AdnConfig mAdnInfo;

        public AdSlotConfigBuilder setSlotConfig(ServerConfig slotConfig) {
            this.slotConfig = slotConfig;
            return this;
        }

        public AdSlotConfigBuilder setSlotKey(String slotKey) {
            this.slotKey = slotKey;
            return this;
        }

        public AdSlotConfigBuilder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }


        public AdSlotConfigBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public AdSlotConfigBuilder setAdTitle(String adTitle) {
            this.adTitle = adTitle;
            return this;
        }

        public AdSlotConfigBuilder setAdDesc(String adDesc) {
            this.adDesc = adDesc;
            return this;
        }

        public AdSlotConfigBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }


        public AdSlotConfigBuilder setRenderNative(boolean renderNative) {
            this.renderNative = renderNative;
            return this;
        }

        public AdSlotConfigBuilder setLoadTime(long loadTime) {
            this.loadTime = loadTime;
            return this;
        }

        public AdSlotConfigBuilder setDelayShowClose(long delayShowClose) {
            this.mDelayShowClose = delayShowClose;
            return this;
        }

        public AdSlotConfigBuilder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public AdSlotConfigBuilder setCacheDuration(long cacheDuration) {
            this.cacheDuration = cacheDuration;
            return this;
        }

        public AdSlotConfigBuilder setKeepAlive(boolean keepAlive) {
            this.keepAlive = keepAlive;
            return this;
        }

        public AdSlotConfigBuilder setBannerEnabled(boolean bannerEnabled) {
            this.bannerEnabled = bannerEnabled;
            return this;
        }

        public AdSlotConfigBuilder setLoadCount(int loadCount) {
            this.loadCount = loadCount;
            return this;
        }

        public AdSlotConfigBuilder setPreloadCount(int preloadCount) {
            this.preloadCount = preloadCount;
            return this;
        }

        public AdSlotConfigBuilder setInterceptEnabled(boolean interceptEnabled) {
            this.interceptEnabled = interceptEnabled;
            return this;
        }

        public AdSlotConfigBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public AdSlotConfigBuilder setRequestInfo(RequestInfo requestInfo) {
            this.requestInfo = requestInfo;
            return this;
        }

        public AdSlotConfigBuilder setRequireMobileNetworkDownloadConfirm(boolean requireMobileNetworkDownloadConfirm) {
            this.requireMobileNetworkDownloadConfirm = requireMobileNetworkDownloadConfirm;
            return this;
        }

        public AdSlotConfigBuilder setFullScreenEnabled(boolean fullScreenEnabled) {
            this.fullScreenEnabled = fullScreenEnabled;
            return this;
        }

        public AdSlotConfigBuilder setLandscapeEnabled(boolean landscapeEnabled) {
            this.landscapeEnabled = landscapeEnabled;
            return this;
        }

        public AdSlotConfigBuilder setAllowSkip(boolean allowSkip) {
            this.allowSkip = allowSkip;
            return this;
        }

        public AdSlotConfigBuilder setAutoClose(boolean autoClose) {
            this.autoClose = autoClose;
            return this;
        }

        public AdSlotConfigBuilder setAutoStartEnabled(boolean autoStartEnabled) {
            this.autoStartEnabled = autoStartEnabled;
            return this;
        }

        public AdSlotConfigBuilder setVerticalTypeDisplayRate(double verticalType) {
            this.mVerticalTypeDisplayRate = verticalType;
            return this;
        }

        public AdSlotConfigBuilder setReportInfo(String reportInfo) {
            this.reportInfo = reportInfo;
            return this;
        }

        public AdSlotConfigBuilder setExtraData(@Nullable String extraData) {
            this.extraData = extraData;
            return this;
        }

        public AdSlotConfigBuilder setCustomData(@Nullable String customData) {
            this.customData = customData;
            return this;
        }

        public AdSlotConfigBuilder setExtraParam1(String extraParam1) {
            this.extraParam1 = extraParam1;
            return this;
        }

        public AdSlotConfigBuilder setExtraParam2(String extraParam2) {
            this.extraParam2 = extraParam2;
            return this;
        }

        public AdSlotConfigBuilder setExtraParam3(String extraParam3) {
            this.extraParam3 = extraParam3;
            return this;
        }

        public AdSlotConfigBuilder setAdTask(@NonNull AdTask task) {
            this.mAdTask = task;
            return this;
        }

        public AdSlotConfigBuilder setAdnInfo(@NonNull AdnConfig adnInfo) {
            this.mAdnInfo = adnInfo;
            return this;
        }

        /**
         * Copies the builder's current values into a new instance; later setter calls on the
         * builder do not affect configs already built.
         */
        public AdSlotConfig build() {
            return new AdSlotConfig(this);
        }
    }

}
