/*
 * Wraps one server-sent JSON object for a single ad network placement and reads its fields lazily
 * through getters, each with a fallback default for a missing or mistyped key. Runtime state that
 * callers set, such as counts, bidding results, creative text and the slot key, lives in plain
 * fields beside it. Bid price, settle price and ratio are written back into the JSON, so later
 * reads of those keys see the new values. Static SparseArray tables, filled once when the class
 * initialises, turn network ids and ad type codes into names. isBlocked, isSupportSlot and
 * getRatio look up SDK-wide config or the cache manager by mSlotKey, which stays null until
 * setSlotKey is called.
 */
package com.elravo.sdk.business.config.server;

import app.strings.StringLookup;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.BuildConfig;
import com.elravo.sdk.business.cache.AdCacheManager2;
import com.elravo.sdk.business.fetchad.AdFetchNode;
import com.elravo.sdk.constant.AdConstants;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.StringUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端下发数据-渠道位配置
 */
public class AdnConfig {
    /**
     * Tag for the RunLog warning written when isBlocked finds a match.
     */
    private static final String TAG = StringLookup.lookup("", "");

    /**
     * Every key is resolved once at class load through StringLookup; the public ones let other
     * classes address the same fields of the JSON.
     */
    public static final String KEY_ADN_ID = StringLookup.lookup("", "");
    /**
     * The value under this key is in minutes; getExpireMillis converts it.
     */
    private static final String KEY_EXPIRE_MINUTES = StringLookup.lookup("", "");
    private static final String KEY_ADN_APP_KEY = StringLookup.lookup("", "");
    private static final String KEY_ACTIVE = StringLookup.lookup("", ""); // 0/1，1 代表当前渠道配置处于激活状态
    public static final String KEY_PLACEMENT_ID = StringLookup.lookup("", "");
    private static final String KEY_PRIORITY = StringLookup.lookup("", "");
    /**
     * Read by getBidPrice and overwritten by setBidPrice, so a price set at runtime replaces the
     * server's value.
     */
    private static final String KEY_BID_PRICE = StringLookup.lookup("", "");
    private static final String KEY_BIDDING_TYPE = StringLookup.lookup("", "");
    /**
     * Only setSettlePrice writes this key, and it also moves settleState from -1 to 1.
     */
    private static final String KEY_SETTLE_PRICE = StringLookup.lookup("", "");
    private static final String KEY_SHOW_INTERVAL = StringLookup.lookup("", "");
    private static final String KEY_RETRY_COUNT = StringLookup.lookup("", "");
    private static final String KEY_SORT_ORDER = StringLookup.lookup("", "");
    private static final String KEY_REQUEST_INTERVAL = StringLookup.lookup("", "");
    private static final String KEY_TIMEOUT_MILLIS = StringLookup.lookup("", "");
    private static final String KEY_SOURCE_TYPE = StringLookup.lookup("", "");
    public static final String KEY_AD_TYPE = StringLookup.lookup("", "");
    private static final String KEY_RESERVED_FLAG = StringLookup.lookup("", "");
    private static final String KEY_BIDDING_ENABLED = StringLookup.lookup("", "");
    /**
     * getRatio falls back to this key only when the cache manager lookup returns an empty string;
     * setRatio overwrites it.
     */
    private static final String KEY_RATIO = StringLookup.lookup("", "");
    private static final String KEY_CLOSE_ENABLED = StringLookup.lookup("", "");
    private static final String KEY_PRELOAD_ENABLED = StringLookup.lookup("", "");
    private static final String KEY_SHOW_ENABLED = StringLookup.lookup("", "");
    private static final String KEY_CLICK_ENABLED = StringLookup.lookup("", "");
    private static final String KEY_START_TIME = StringLookup.lookup("", "");
    private static final String KEY_END_TIME = StringLookup.lookup("", "");
    private static final String KEY_VALID_FROM = StringLookup.lookup("", "");
    private static final String KEY_VALID_TO = StringLookup.lookup("", "");
    /**
     * Stored in seconds; getDelayMillis multiplies by 1000.
     */
    private static final String KEY_DELAY_SECONDS = StringLookup.lookup("", "");
    private static final String KEY_AD_UNIT_ID = StringLookup.lookup("", "");
    private static final String KEY_FLOOR_PRICE = StringLookup.lookup("", "");
    private static final String KEY_RANK = StringLookup.lookup("", "");

    /**
     * Network id to full name, filled by initAdnNames and read through getAdnNameById.
     */
    @NonNull
    private static SparseArray<String> adnNames;
    /**
     * Has fewer entries than adnNames: ids 12 to 16 and 19 are absent, so getAdnShortName returns
     * its fallback for them.
     */
    @NonNull
    private static SparseArray<String> adnShortNames;
    /**
     * Ad type code from getAdType to name; any code not put here, such as 8, gets the fallback in
     * getAdTypeName.
     */
    private static SparseArray<String> adTypeNames;

    static {
        // Runs after the static key fields above are initialised, so the tables exist before any
        // static lookup such as getAdnNameById is used.
        initAdnNames();
        initAdnShortNames();
        initAdTypeNames();
    }

    /**
     * The caller's JSONObject is kept by reference, so setBidPrice, setSettlePrice and setRatio
     * change the same object every other holder sees, and outside changes show up in the getters.
     */
    private
    @NonNull
    final JSONObject mJson;

    /**
     * Fill status set through setFillStatus; it starts at 0 until then.
     */
    private int status;
    private int loadCount;
    private int showCount;
    private int clickCount;
    /**
     * A runtime override of the JSON sort order; getSortOrder uses it only when it is above 0, so
     * the default 0 defers to the JSON.
     */
    private int sortOrder;
    private double bidFloor;
    /**
     * Stays -1 until setBidParams or setBidLevel sets it.
     */
    private int ranking = -1;
    private boolean bidEnabled;

    private int settleState = -1; // -1 表示尚未设置结算价，1 表示已设置
    /**
     * hasBidState treats 0 as unset; setBidParams and setBidType both write this field.
     */
    private int bidState;
    private String adIcon;
    private String adSource;
    private String adTitle;
    private String adLabel;
    private String secondPrice;
    private String winPrice;
    /**
     * Read as a percentage by getFloorPrice for network id 1; it is 0 until setDiscountRate is
     * called.
     */
    private double discountRate;
    private String mSlotKey;

    /**
     * Fallback for getAdType, used only when the JSON has no ad type above 0.
     */
    @AdConstants.NetworkMode
    private int adType;
    private String extraInfo;

    /**
     * Nothing is parsed here; every getter reads the JSON when it is called.
     */
    public AdnConfig(@NonNull JSONObject json) {
        mJson = json;
    }

    /**
     * Scans BuildConfig.CONFIG_ENTRIES for the first entry that starts with adnId, a separator,
     * key and another separator, and returns the rest of that entry. The first match wins when
     * entries repeat, and an empty string comes back when none matches.
     */
    public static String findConfigValue(@NonNull String adnId, @NonNull String key) {
        for (String config : BuildConfig.CONFIG_ENTRIES) {
            // The prefix does not depend on the loop entry, so it is the same string on every
            // pass.
            String prefix = adnId + StringLookup.lookup("", "") + key
                    + StringLookup.lookup("", "");
            if (config.startsWith(prefix)) {
                return config.substring(prefix.length());
            }
        }
        return "";
    }

    /**
     * Falls back to a fixed name when the id has no entry or maps to an empty string.
     */
    public static String getAdnNameById(int adnId) {
        String name = adnNames.get(adnId);
        return StringUtil.isEmpty(name) ? StringLookup.lookup("", "") : name;
    }

    private static void initAdnNames() {
        adnNames = new SparseArray<>();
        adnNames.put(10008, StringLookup.lookup("", ""));
        adnNames.put(10007, StringLookup.lookup("", ""));
        adnNames.put(10006, StringLookup.lookup("", ""));
        adnNames.put(10000, StringLookup.lookup("", ""));
        adnNames.put(10005, StringLookup.lookup("", ""));
        adnNames.put(10002, StringLookup.lookup("", ""));
        adnNames.put(10003, StringLookup.lookup("", ""));
        adnNames.put(10004, StringLookup.lookup("", ""));
        adnNames.put(10001, StringLookup.lookup("", ""));
        adnNames.put(10010, StringLookup.lookup("", ""));
        adnNames.put(2, StringLookup.lookup("", ""));
        adnNames.put(3, StringLookup.lookup("", ""));
        adnNames.put(5, StringLookup.lookup("", ""));
        adnNames.put(1, StringLookup.lookup("", ""));
        adnNames.put(4, StringLookup.lookup("", ""));
        adnNames.put(6, StringLookup.lookup("", ""));
        adnNames.put(7, StringLookup.lookup("", ""));
        adnNames.put(20, StringLookup.lookup("", ""));
        adnNames.put(8, StringLookup.lookup("", ""));
        adnNames.put(9, StringLookup.lookup("", ""));
        adnNames.put(21, StringLookup.lookup("", ""));
        adnNames.put(10, StringLookup.lookup("", ""));
        // getAdnId returns -1 when the JSON lacks the id, so such a config still resolves to this
        // entry rather than to the fallback.
        adnNames.put(-1, StringLookup.lookup("", ""));
        adnNames.put(11, StringLookup.lookup("", ""));
        adnNames.put(12, StringLookup.lookup("", ""));
        adnNames.put(13, StringLookup.lookup("", ""));
        adnNames.put(14, StringLookup.lookup("", ""));
        adnNames.put(15, StringLookup.lookup("", ""));
        adnNames.put(16, StringLookup.lookup("", ""));
        adnNames.put(19, StringLookup.lookup("", ""));
        adnNames.put(17, StringLookup.lookup("", ""));
        adnNames.put(18, StringLookup.lookup("", ""));
        adnNames.put(22, StringLookup.lookup("", ""));
        adnNames.put(23, StringLookup.lookup("", ""));
        adnNames.put(25, StringLookup.lookup("", ""));
        adnNames.put(24, StringLookup.lookup("", ""));
        adnNames.put(26, StringLookup.lookup("", ""));
    }

    private static void initAdnShortNames() {
        adnShortNames = new SparseArray<>();
        adnShortNames.put(10008, StringLookup.lookup("", ""));
        adnShortNames.put(10007, StringLookup.lookup("", ""));
        adnShortNames.put(10006, StringLookup.lookup("", ""));
        adnShortNames.put(10000, StringLookup.lookup("", ""));
        adnShortNames.put(10005, StringLookup.lookup("", ""));
        adnShortNames.put(10002, StringLookup.lookup("", ""));
        adnShortNames.put(10003, StringLookup.lookup("", ""));
        adnShortNames.put(10004, StringLookup.lookup("", ""));
        adnShortNames.put(10001, StringLookup.lookup("", ""));
        adnShortNames.put(10010, StringLookup.lookup("", ""));
        adnShortNames.put(2, StringLookup.lookup("", ""));
        adnShortNames.put(3, StringLookup.lookup("", ""));
        adnShortNames.put(5, StringLookup.lookup("", ""));
        adnShortNames.put(1, StringLookup.lookup("", ""));
        adnShortNames.put(4, StringLookup.lookup("", ""));
        adnShortNames.put(6, StringLookup.lookup("", ""));
        adnShortNames.put(7, StringLookup.lookup("", ""));
        adnShortNames.put(20, StringLookup.lookup("", ""));
        adnShortNames.put(8, StringLookup.lookup("", ""));
        adnShortNames.put(9, StringLookup.lookup("", ""));
        adnShortNames.put(21, StringLookup.lookup("", ""));
        adnShortNames.put(10, StringLookup.lookup("", ""));
        adnShortNames.put(-1, StringLookup.lookup("", ""));
        adnShortNames.put(11, StringLookup.lookup("", ""));
        adnShortNames.put(17, StringLookup.lookup("", ""));
        adnShortNames.put(18, StringLookup.lookup("", ""));
        adnShortNames.put(22, StringLookup.lookup("", ""));
        adnShortNames.put(23, StringLookup.lookup("", ""));
        adnShortNames.put(25, StringLookup.lookup("", ""));
        adnShortNames.put(24, StringLookup.lookup("", ""));
        adnShortNames.put(26, StringLookup.lookup("", ""));
    }

    private static void initAdTypeNames() {
        adTypeNames = new SparseArray<>();
        adTypeNames.put(1, StringLookup.lookup("", ""));
        adTypeNames.put(2, StringLookup.lookup("", ""));
        adTypeNames.put(3, StringLookup.lookup("", ""));
        adTypeNames.put(4, StringLookup.lookup("", ""));
        adTypeNames.put(5, StringLookup.lookup("", ""));
        adTypeNames.put(6, StringLookup.lookup("", ""));
        adTypeNames.put(7, StringLookup.lookup("", ""));
        adTypeNames.put(9, StringLookup.lookup("", ""));
        adTypeNames.put(100, StringLookup.lookup("", ""));
    }

    /**
     * Sets five fields together; setBidType, setBidLevel and setBidConfig each write one of the
     * same fields, so whichever call runs last wins.
     */
    public void setBidParams(int bidState, double bidFloor, boolean bidEnabled, int ranking, String extraInfo) {
        this.bidState = bidState;
        this.bidFloor = bidFloor;
        this.bidEnabled = bidEnabled;
        this.ranking = ranking;
        this.extraInfo = extraInfo;
    }

    public String getAdUnitId() {
        return mJson.optString(KEY_AD_UNIT_ID, "");
    }

    public void setSortOrder(int order) {
        sortOrder = order;
    }

    public void setFillStatus(@AdFetchNode.BiddingType int status) {
        this.status = status;
    }

    public void setLoadCount(int x) {
        loadCount = x;
    }

    public void setShowCount(int x) {
        showCount = x;
    }

    public void setClickCount(int x) {
        clickCount = x;
    }

    /**
     * JSONObject.put rejects NaN and infinite doubles with JSONException; in that case settleState
     * keeps its -1, because it is set only after put succeeds.
     */
    public void setSettlePrice(double settlePrice) {
        try {
            mJson.put(KEY_SETTLE_PRICE, settlePrice);
            settleState = 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAdLabel(String adLabel) {
        this.adLabel = adLabel;
    }

    public void setAdTitle(String title) {
        this.adTitle = title;
    }

    public void setSlotKey(String key) {
        this.mSlotKey = key;
    }

    public void setAdSource(String source) {
        this.adSource = source;
    }

    public void setAdIcon(String icon) {
        this.adIcon = icon;
    }

    public void setWinPrice(String price) {
        this.winPrice = price;
    }

    public void setSecondPrice(String price) {
        this.secondPrice = price;
    }

    public void setDiscountRate(double rate) {
        this.discountRate = rate;
    }

    /**
     * Same write path as setSettlePrice but with no state flag, so a failed put leaves the earlier
     * bid price in place.
     */
    public void setBidPrice(double bidPrice) {
        try {
            mJson.put(KEY_BID_PRICE, bidPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The code comes from getAdType, which may be the field set by setAdType rather than the JSON.
     */
    public String getAdTypeName() {
        String name = adTypeNames.get(getAdType());
        return StringUtil.isEmpty(name) ? StringLookup.lookup("", "") : name;
    }

    public String getAdnAppKey() {
        return mJson.optString(KEY_ADN_APP_KEY, "");
    }

    public int getAdnId() {
        return mJson.optInt(KEY_ADN_ID, -1);
    }

    public String getAdnName() {
        int adnId = getAdnId();
        return getAdnNameById(adnId);
    }

    public String getPlacementId() {
        return mJson.optString(KEY_PLACEMENT_ID, "");
    }

    public String getSlotKey() {
        return mSlotKey;
    }

    /**
     * A missing key counts as active because the default is 1; any other stored number counts as
     * inactive.
     */
    public boolean isActive() {
        return mJson.optInt(KEY_ACTIVE, 1) == 1;
    }

    /**
     * isActive is checked first, so the SDK config lookup in isBlocked runs only for active
     * configs.
     */
    public boolean isValid() {
        return isActive() && !isBlocked();
    }

    /**
     * A non-empty string from the cache manager for this slot and tags takes precedence over the
     * JSON ratio. If that string fails to parse it becomes -1 and does not fall back to the JSON.
     * Any value at or below 0 gives 1.0; for example a missing JSON ratio reads as -1 and returns
     * 1.0.
     */
    public double getRatio(@Nullable Map<String, String> tags) {
        double ratio;
        String ratioStr = AdCacheManager2.getInstance().lookupString(getSlotKey(), tags);
        if (StringUtil.isNotEmpty(ratioStr)) {
            ratio = StringUtil.parseDouble(ratioStr, -1d);
        } else {
            ratio = mJson.optDouble(KEY_RATIO, -1);
        }
        // Only a positive ratio reaches StringUtil.normalize, with a step of 1/100.
        return ratio > 0 ? StringUtil.normalize(ratio, 1d / 100d) : 1d;
    }

    public int getBidState() {
        return bidState;
    }

    public int getSettleState() {
        return settleState;
    }

    @AdFetchNode.BiddingType
    public int getFillStatus() {
        return status;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdLabel() {
        return adLabel;
    }

    public String getAdIcon() {
        return adIcon;
    }

    /**
     * True when the source type is 3 or the bidding-enabled flag is exactly 1.
     */
    public boolean isVideoType() {
        return getSourceType() == 3 || isBiddingEnabled();
    }

    public long getExpireMillis() {
        // Minutes times 60,000: 30 gives 1,800,000 ms, and a missing key gives -1 times 60,000,
        // which is -60,000.
        return mJson.optLong(KEY_EXPIRE_MINUTES, -1L) * 60 * 1000L;
    }

    public double getBidPrice() {
        return mJson.optDouble(KEY_BID_PRICE, -1D);
    }

    public double getSettlePrice() {
        return mJson.optDouble(KEY_SETTLE_PRICE, -1D);
    }

    public long getRequestInterval() {
        return mJson.optLong(KEY_REQUEST_INTERVAL, -1);
    }

    /**
     * Example: after setSortOrder(5) this returns 5; after setSortOrder(0) it returns the JSON
     * value, or 1 if the key is missing.
     */
    public int getSortOrder() {
        int sort;
        if (sortOrder > 0) {
            sort = sortOrder;
        } else {
            sort = mJson.optInt(KEY_SORT_ORDER, 1);
        }

        return sort;
    }

    public boolean isNativeAdn() {
        // getAdnId parses the JSON on every call, and this condition calls it up to four times.
        return (getAdnId() == 12 || getAdnId() == 13
                || getAdnId() == 14 || getAdnId() == 15);
    }

    public boolean isInterstitialAdn() {
        return (getAdnId() == 2 || getAdnId() == 3 || getAdnId() == 18);
    }

    public boolean isBidding() {
        return bidEnabled;
    }

    public long getTimeoutMillis() {
        // A missing, zero or negative value gives 15,000 ms.
        long timeout = mJson.optLong(KEY_TIMEOUT_MILLIS, 15000L);
        return timeout > 0 ? timeout : 15000L;
    }

    /**
     * Only network id 1 is scaled, by discountRate as a percentage: floor 2.5 with rate 80 gives
     * 2.0. A rate that was never set leaves 0 and turns the floor into 0, and a missing floor of
     * -1 at rate 80 gives -0.8.
     */
    public double getFloorPrice() {
        double fp = mJson.optDouble(KEY_FLOOR_PRICE, -1);
        if (this.getAdnId() == 1) {
            fp = fp * getDiscountRate() / 100.0;
        }
        return fp;
    }

    public boolean isSupportSlot() {
        // The SDK int config for this slot defaults to 1 when absent, so only an explicit other
        // value turns the check off.
        boolean isCJInOptStat = AdEngine.getAdContext().getSdkConfig().getIntConfig(mSlotKey,
                StringLookup.lookup("", ""), 1) == 1;

        if (isCJInOptStat) {
            // Even with the config on, only network ids 16, 1, 14 and 15 return true.
            if (getAdnId() == 16 || getAdnId() == 1 || getAdnId() == 14 || getAdnId() == 15) {
                return true;
            }
        }
        return false;
    }

    public boolean isSpecialAdn() {
        return getAdnId() == 16;
    }

    public double getDiscountRate() {
        return this.discountRate;
    }

    /**
     * Splits the slot's string config on a separator and parses each part as an int, with -1 on
     * failure, then compares it with this network id. An unparseable part therefore matches a
     * config whose JSON has no id, since getAdnId also defaults to -1.
     */
    public boolean isBlocked() {
        String value = AdEngine.getAdContext().getSdkConfig().getStringConfig(mSlotKey
                , StringLookup.lookup("", ""), "");
        if (StringUtil.isNotEmpty(value)) {
            String[] blockAdn = StringUtil.split(value, StringLookup.lookup("", ""));
            for (String aBlockAdn : blockAdn) {
                int blockAdnId = StringUtil.parseInt(aBlockAdn, -1);
                if (getAdnId() == blockAdnId) {
                    // The first match logs and returns at once, so later parts are not examined.
                    RunLog.w(TAG, StringLookup.lookup("", ""), getSlotKey(), getAdnId());
                    return true;
                }
            }
        }
        return false;
    }

    @AdConstants.NetworkMode
    public int getAdType() {
        // A missing key gives -1, and that or 0 falls through to the field, which is 0 unless
        // setAdType was called.
        int adType = mJson.optInt(KEY_AD_TYPE, -1);
        if (adType <= 0) {
            adType = this.adType;
        }
        return adType;
    }

    public int getRank() {
        return mJson.optInt(KEY_RANK, -1);
    }

    @AdConstants.FormatType
    public int getSourceType() {
        // Defaults to 2 when absent; isBiddingMode checks for 4 and isVideoType for 3.
        return mJson.optInt(KEY_SOURCE_TYPE, 2);
    }

    public int getShowCount() {
        return showCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public boolean isBiddingEnabled() {
        // Only exactly 1 enables it; the -1 default and any other number read as off.
        return mJson.optInt(KEY_BIDDING_ENABLED, -1) == 1;
    }

    public boolean isAnyBidding() {
        return isBiddingMode() || isBiddingEnabled();
    }

    public boolean isBiddingMode() {
        return getSourceType() == 4;
    }

    public boolean hasBidState() {
        return bidState != 0;
    }

    public int getRanking() {
        return ranking;
    }

    public double getBidFloor() {
        return bidFloor;
    }

    public String getWinPrice() {
        return winPrice;
    }

    public String getSecondPrice() {
        return secondPrice;
    }

    public boolean isFlagOneEnabled() {
        // The key is looked up inline through StringLookup rather than through one of the key
        // constants.
        return mJson.optInt(StringLookup.lookup("", ""), 0) == 1;
    }

    public int getFlagTwoValue() {
        return mJson.optInt(StringLookup.lookup("", ""), 0);
    }

    public String getAdnIdString() {
        return String.valueOf(getAdnId());
    }

    public String getAdnShortName() {
        String shortName = adnShortNames.get(getAdnId());
        return StringUtil.isEmpty(shortName) ? StringLookup.lookup("", "") : shortName;
    }

    public long getStartTime() {
        return mJson.optLong(KEY_START_TIME, -1);
    }

    public long getEndTime() {
        return mJson.optLong(KEY_END_TIME, -1);
    }

    public long getValidFrom() {
        return mJson.optLong(KEY_VALID_FROM, -1);
    }

    public long getValidTo() {
        return mJson.optLong(KEY_VALID_TO, -1);
    }

    public long getDelayMillis() {
        // Seconds times 1000: 3 gives 3,000 ms, and a missing key gives -1,000.
        return mJson.optLong(KEY_DELAY_SECONDS, -1) * 1000L;
    }

    public boolean isBiddingTypeOne() {
        // With the key missing, both isBiddingTypeOne and isBiddingTypeTwo return false.
        return mJson.optInt(KEY_BIDDING_TYPE, -1) == 1;
    }

    public boolean isBiddingTypeTwo() {
        return mJson.optInt(KEY_BIDDING_TYPE, -1) == 2;
    }

    public boolean isCloseEnabled() {
        return mJson.optInt(KEY_CLOSE_ENABLED, -1) == 1;
    }

    public boolean isPreloadEnabled() {
        return mJson.optInt(KEY_PRELOAD_ENABLED, -1) == 1;
    }

    public boolean isShowEnabled() {
        return mJson.optInt(KEY_SHOW_ENABLED, -1) == 1;
    }

    public boolean isClickEnabled() {
        return mJson.optInt(KEY_CLICK_ENABLED, -1) == 1;
    }

    public long getShowInterval() {
        return mJson.optLong(KEY_SHOW_INTERVAL, -1);
    }

    public int getRetryCount() {
        return mJson.optInt(KEY_RETRY_COUNT, -1);
    }

    @Nullable
    public String getExtraInfo() {
        return extraInfo;
    }

    public void setAdType(@AdConstants.NetworkMode int adType) {
        this.adType = adType;
    }

    // The callers' other names of this config's values.
    public String getAdnKey() {
        return getAdnIdString();
    }

    public int getCacheKey() {
        // Follows getSortOrder, so it changes whenever setSortOrder sets a value above 0.
        return getSortOrder();
    }

    public double getBasePrice() {
        return getFloorPrice();
    }

    public String getPreloadId() {
        return getPlacementId();
    }

    public boolean isAnyBidping() {
        return isAnyBidding();
    }

    public String getAdnDescription() {
        // An empty placement id leaves a trailing space after the name.
        return getAdnName() + " " + getPlacementId();
    }

    public int getLoadTag() {
        return getLoadCount();
    }

    // The ADN's show and send caps per hour and day (0: none).
    public long getStopShowCountInHour() {
        // These four caps use literal key strings rather than the StringLookup constants.
        return mJson.optLong("stop_show_hour", 0);
    }

    public long getStopShowCountInDay() {
        return mJson.optLong("stop_show_day", 0);
    }

    public long getStopSendCountInHour() {
        return mJson.optLong("stop_send_hour", 0);
    }

    public long getStopSendCountInDay() {
        return mJson.optLong("stop_send_day", 0);
    }

    /** The ADN's level in the SSP waterfall. */
    public int getLevelType() {
        // A missing key gives level 0.
        return mJson.optInt("level_type", 0);
    }

    /** Whether the ADN's bid state is set (the rank it wins with counts as valid). */
    public boolean getBidInfo() {
        return hasBidState();
    }

    /** Rerank caching: the ADN's cache may be re-ranked when its preload is on. */
    public boolean supportsRerankCache() {
        return isPreloadEnabled();
    }

    // a waterfall node's bid settings
    public void setBidConfig(String config) {
        // Writes the same field as the last argument of setBidParams, which getExtraInfo returns.
        extraInfo = config;
    }

    public void setBidType(int type) {
        bidState = type;
    }

    public void setBidLevel(int level) {
        ranking = level;
    }

    public void setRatio(int ratio) {
        try {
            // Stored as an int; getRatio reads it back as a double only when the cache manager
            // lookup is empty.
            mJson.put(KEY_RATIO, ratio);
        } catch (org.json.JSONException ignored) {
        }
    }

    /** How the node loads in a merged waterfall (1: with the others). */
    public int getLoadType() {
        // A missing key gives 1.
        return mJson.optInt("load_type", 1);
    }
}
