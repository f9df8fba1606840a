/*
 * Wraps one ad and its slot config and answers what the reward video screen should do: keyword
 * switches, timeouts and delays, and the list of component beans to show. The constructor parses
 * the slot's tag text into a keyword list once, and each is...Enabled check is a membership test
 * on that list; the jump checks also require the ad task's sensor jump-out flag. Numeric getters
 * fall back to a fixed default when the slot has no config, and the seconds-based ones return
 * milliseconds. getComponents builds its list on first call and caches it.
 */
package com.elravo.adn.huichuan.view.rewardvideo.bean;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.data.AdContent;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.utils.AdSizeUtils;
import com.elravo.adn.huichuan.utils.TimeWindowUtils;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.config.server.ServerConfig.SlotType;
import com.elravo.sdk.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RewardVideoInfo {

    private static final String TAG = StringLookup.lookup("", "");
    @NonNull
    public final AdInfo2 mHCAd;
    @NonNull
    public AdSlotConfig mHCAdSlot;
    /**
     * Stays null if parseKeywords throws; every keyword check treats null as having no keywords.
     */
    protected List<String> keywords;
    /**
     * Null until getComponents first runs, then reused.
     */
    private List<BaseRewardBean> components;

    public RewardVideoInfo(AdSlotConfig hcAdSlot, AdInfo2 ad) {
        mHCAdSlot = hcAdSlot;
        mHCAd = ad;
        parseKeywords();
    }

    /**
     * Returns the fixed fallback when the slot has no config; otherwise the config string under
     * the slot key, with the same fallback for a missing key.
     */
    private String getSlotTagText() {
        if (mHCAdSlot.getSlotConfig() == null) {
            return StringLookup.lookup("", "");
        }

        String str = mHCAdSlot.getSlotConfig().getString(mHCAdSlot.getSlotKey(), StringLookup.lookup("", ""), StringLookup.lookup("", ""));

        return str;
    }

    /**
     * Reward mode needs both an app-type (or unset) slot and an incentive ad.
     */
    private boolean isRewardEnabled() {
        return mHCAdSlot.isAppTypeOrUnset() && mHCAd.isIncentive();
    }

    /**
     * Builds a new ClickBean on each call. jumpUrl and fallbackUrl are both derived from the ad's
     * landing page URL by AdSizeUtils, and landingTag falls back to an empty string when the ad
     * has no content.
     */
    public ClickBean createInfo(ClickBean.ActionListener listener) {
        ClickBean res = new ClickBean(mHCAdSlot);
        res.firstTimeoutMillis = getFirstTimeout();
        res.secondTimeoutMillis = getSecondTimeout();
        res.progressLimit = getProgressLimit();
        res.playConfig = getPlayConfig();
        res.listener = listener;
        res.clickUrl = mHCAd.getLandingPageUrl();
        res.jumpUrl = AdSizeUtils.replaceUrlPlaceholders(res.clickUrl);
        res.fallbackUrl = AdSizeUtils.appendUrlMarker(res.clickUrl);
        res.clickable = true;
        AdContent content = mHCAd.adContent;
        res.landingTag = content != null ? content.img1 : "";
        return res;
    }

    /**
     * Defaults to 5000 ms both when there is no config and when the key is missing.
     */
    public long getFirstTimeout() {
        if (mHCAdSlot.getSlotConfig() == null) {
            return 5000L;
        }
        return mHCAdSlot.getSlotConfig().getLong(mHCAdSlot.getSlotKey(), StringLookup.lookup("", ""), 5000L);
    }

    public long getSecondTimeout() {
        if (mHCAdSlot.getSlotConfig() == null) {
            return 10000L;
        }
        return mHCAdSlot.getSlotConfig().getLong(mHCAdSlot.getSlotKey(), StringLookup.lookup("", ""), 10000L);
    }

    /**
     * The configured value is capped at 90 but has no lower bound: a configured 120 gives 90, 30
     * stays 30. The default is 40.
     */
    public int getProgressLimit() {
        if (mHCAdSlot.getSlotConfig() == null) {
            return 40;
        }
        int defLimit = mHCAdSlot.getSlotConfig().getInt(mHCAdSlot.getSlotKey(), StringLookup.lookup("", ""), 40);
        if (defLimit > 90) {
            defLimit = 90;
        }
        return defLimit;
    }

    public String getPlayConfig() {
        String defConfig = StringLookup.lookup("", "");
        if (mHCAdSlot.getSlotConfig() == null) {
            return defConfig;
        }
        String config = mHCAdSlot.getSlotConfig().getString(mHCAdSlot.getSlotKey(), StringLookup.lookup("", ""), defConfig);
        return config;
    }

    /**
     * Generic long lookup under the slot key, returning def when the slot has no config.
     */
    public long getLongConfig(@NonNull String key, long def) {
        if (mHCAdSlot.getSlotConfig() != null) {
            long res = mHCAdSlot.getSlotConfig().getLong(mHCAdSlot.getSlotKey(), key, def);
            return res;
        }
        return def;
    }

    public boolean isAutoPlayEnabled() {
        return keywords != null && keywords.contains(StringLookup.lookup("", ""));
    }

    /**
     * The three jump checks need both their keyword and the sensor flag, while the autoplay,
     * popup, skip and close checks need only the keyword.
     */
    public boolean isClickJumpEnabled() {
        return keywords != null && keywords.contains(StringLookup.lookup("", "")) && isJumpOutBySensor();
    }

    public boolean isDownloadJumpEnabled() {
        return keywords != null && keywords.contains(StringLookup.lookup("", "")) && isJumpOutBySensor();
    }

    public boolean isDeepLinkJumpEnabled() {
        return keywords != null && keywords.contains(StringLookup.lookup("", "")) && isJumpOutBySensor();
    }

    /**
     * False when the slot has no ad task; otherwise it reads the flag from the task's request
     * info.
     */
    public boolean isJumpOutBySensor() {
        return mHCAdSlot.getAdTask() != null && mHCAdSlot.getAdTask().getRequestInfo().enableJumpOutBySensor;
    }

    public boolean isPopupEnabled() {
        return keywords != null && keywords.contains(StringLookup.lookup("", ""));
    }

    public boolean isSkipEnabled() {
        return keywords != null && keywords.contains(StringLookup.lookup("", ""));
    }

    public boolean isCloseEnabled() {
        return keywords != null && keywords.contains(StringLookup.lookup("", ""));
    }

    /**
     * The config holds seconds: a configured 3 gives 3000 ms, and the default 10 gives 10000 ms.
     */
    public long getPreviewTimeout() {
        return getIntConfig(StringLookup.lookup("", ""), 10) * 1000L;
    }

    public long getCountdownTimeout() {
        return getIntConfig(StringLookup.lookup("", ""), 6) * 1000L;
    }

    public long getCloseDelay() {
        return getIntConfig(StringLookup.lookup("", ""), 5) * 1000L;
    }

    public long getMaxWatchTime() {
        return getIntConfig(StringLookup.lookup("", ""), 30) * 1000L;
    }

    /**
     * Arrays.asList gives a fixed-size list, so callers cannot add to keywords. If splitting
     * throws, the exception is reported and keywords keeps its previous value, which is null on
     * the first call. The result is logged either way.
     */
    public void parseKeywords() {
        try {
            keywords = Arrays.asList(getSlotTagText().split(StringLookup.lookup("", "")));
        } catch (Exception e) {
            NHLogger.sendException(e);
        }
        RunLog.i(TAG, StringLookup.lookup("", "") + keywords);
    }

    public boolean hasWhitelistedKeyword() {
        return !CollectionUtil.isEmpty(keywords) && keywords.contains(StringLookup.lookup("", ""));
    }

    // Built once, on first access, from the slot's keyword switches.
    public List<BaseRewardBean> getComponents() {
        // The title bean is added before the time bean. Because the list is cached, a later
        // parseKeywords call does not change the components already built.
        if (components == null) {
            components = new ArrayList<>();
            if (isRewardEnabled() || isAutoPlayEnabled()) {
                TitleBean titleBean = new TitleBean(mHCAdSlot, mHCAd);
                components.add(titleBean);
            }
            if (isEndCardEnabled()) {
                components.add(new TimeBean(mHCAdSlot));
            }
        }
        return components;
    }

    /**
     * Falls back to SlotType.DEFAULT_FLAG when there is no config or the key is missing.
     */
    public int getDefaultDelay() {
        if (mHCAdSlot.getSlotConfig() != null) {
            return mHCAdSlot.getSlotConfig().getInt(mHCAdSlot.getSlotKey(), StringLookup.lookup("", ""), SlotType.DEFAULT_FLAG);
        }
        return SlotType.DEFAULT_FLAG;
    }

    public boolean hasBlacklistedKeyword() {

        return !CollectionUtil.isEmpty(keywords) && keywords.contains(StringLookup.lookup("", ""));
    }

    /**
     * Null only when the slot has no config; otherwise it returns the configured string as split
     * by AdSizeUtils.
     */
    @Nullable
    public List<String> getUrlList() {
        if (mHCAdSlot.getSlotConfig() != null) {
            String configStr = mHCAdSlot.getSlotConfig().getString(mHCAdSlot.getSlotKey(), StringLookup.lookup("", ""), StringLookup.lookup("", ""));

            return AdSizeUtils.splitToList(configStr);
        }

        return null;
    }

    public long getStartDelay() {
        return getIntConfig(StringLookup.lookup("", ""), 5) * 1000L;
    }

    public long getEndDelay() {
        return getIntConfig(StringLookup.lookup("", ""), 15) * 1000L;
    }

    public long getReplayDelay() {
        return getIntConfig(StringLookup.lookup("", ""), 15) * 1000L;
    }

    /**
     * True only when the configured value is exactly 1, so the default of 0 gives false.
     */
    public boolean isSingleShot() {
        int i = getIntConfig(StringLookup.lookup("", ""), 0);
        return i == 1;
    }

    public long getRewardDelay() {
        return getIntConfig(StringLookup.lookup("", ""), 45) * 1000L;
    }

    public int getMinDuration() {

        return getIntConfig(StringLookup.lookup("", ""), SlotType.DEFAULT_FLAG);
    }

    public long getAlternateDelay() {
        return getIntConfig(StringLookup.lookup("", ""), SlotType.DEFAULT_COUNT) * 1000L;
    }

    /**
     * Both completion checks are true when the value equals the default flag, which includes the
     * case where the key is missing.
     */
    public boolean isCompletedA() {
        int aid = getIntConfig(StringLookup.lookup("", ""), SlotType.DEFAULT_FLAG);

        return aid == SlotType.DEFAULT_FLAG;
    }

    public boolean isCompletedB() {
        int aid = getIntConfig(StringLookup.lookup("", ""), SlotType.DEFAULT_FLAG);

        return aid == SlotType.DEFAULT_FLAG;
    }

    // Configured value is a percentage; the result is clamped at zero.
    public float getVolumeFactor() {
        float volume = getFloatConfig(StringLookup.lookup("", ""), 25);
        // A configured 25 (the default) gives 1 − 0.25 = 0.75; a value of 100 or more would go to
        // zero or below and is clamped to 0.
        float res = 1.0f - volume / 100.0f;
        if (res > 0) {
            return res;
        }
        return 0.0f;
    }

    public int getRetryCount() {

        return getIntConfig(StringLookup.lookup("", ""), SlotType.DEFAULT_COUNT);
    }

    public long getRetryDelay() {

        return getIntConfig(StringLookup.lookup("", ""), SlotType.DEFAULT_COUNT) * 1000L;
    }

    public boolean isEndCardEnabled() {
        return keywords != null && keywords.contains(StringLookup.lookup("", ""));
    }

    public boolean isSensorJumpOutShown() {
        return keywords != null && keywords.contains(StringLookup.lookup("", "")) && isJumpOutBySensor();
    }

    /**
     * The int default is widened to float.
     */
    public float getFloatConfig(@NonNull String key, int def) {
        if (mHCAdSlot.getSlotConfig() != null) {
            float res = mHCAdSlot.getSlotConfig().getFloat(mHCAdSlot.getSlotKey(), key, def);
            return res;
        }
        return def;
    }

    public int getIntConfig(@NonNull String key, int def) {
        if (mHCAdSlot.getSlotConfig() != null) {
            int res = mHCAdSlot.getSlotConfig().getInt(mHCAdSlot.getSlotKey(), key, def);
            return res;
        }
        return def;
    }

    // Scales a value picked from the configured two-entry range by the given time.
    public int computeRatioValue(long time) {

        try {
            // Needs at least two entries. Each entry is parsed as an integer and multiplied by 10,
            // the pair goes to TimeWindowUtils.getRangeValue, and that result times time is
            // truncated to int. A non-numeric entry throws NumberFormatException, which is
            // reported, and the method returns 0, as it does for fewer than two entries.
            // getUrlList is called four times here, and each call re-reads the config.
            if (getUrlList() != null && getUrlList().size() >= 2) {
                return (int) (TimeWindowUtils.getRangeValue(Integer.parseInt(getUrlList().get(0)) * 10, Integer.parseInt(getUrlList().get(1)) * 10) * time);
            }
        } catch (Exception e) {
            NHLogger.sendException(e);
        }
        return 0;
    }

}
