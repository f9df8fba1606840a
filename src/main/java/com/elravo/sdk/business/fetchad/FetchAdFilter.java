/*
 * Static checks that decide whether an ad network config may be requested for a task, and which
 * loaded adapters are dropped before use. canRequestAdn runs a fixed chain of rejections, logging
 * a warning with slot, session and network id at the first one that fails. filterAdapters runs
 * several filters over one adapter list and bundles the removed groups and flags into a
 * FilterResult. isAdapterFiltered and getFilterReason apply the same five adapter checks in the
 * same order, one as a yes/no answer and one as a reason code.
 */
package com.elravo.sdk.business.fetchad;

import app.strings.StringLookup;

import android.os.Build;

import androidx.annotation.NonNull;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.cache.AdCacheManager2;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.downgrade.DowngradeManager;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.negative.NegativeManager;
import com.elravo.sdk.business.repeat.RepeatManager;
import com.elravo.sdk.config.RealTimeConfigManager;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.service.AdValidator;
import com.elravo.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class FetchAdFilter {

    private static final String TAG = StringLookup.decode("", "");

    /**
     * Codes returned by getFilterReason; NONE (0) means no check matched.
     */
    public @interface FilterReason {
        int NONE = 0;
        int REASON_NEGATIVE = 1;
        int REASON_CACHED = 2;
        int REASON_SERVICE_REJECTED = 3;
        int REASON_BLOCKED = 4;
        int REASON_REPEATED = 5;
    }

    /**
     * Checks run in order: downgraded, negatively forbidden, rejected by AdValidator, blocked by
     * real-time config, blocked for the slot, outside the request's specified list, unsupported
     * ABI, blocked by app params. The first failing check returns false; only a config that passes
     * all of them is decided by its own isValid().
     */
    public static boolean canRequestAdn(AdnConfig adnConfig, AdTask task) {
        if (DowngradeManager.getInstance().isAdnDowngraded(task, adnConfig.getAdnId())) {
            RunLog.w(TAG, StringLookup.decode("", ""), task.getSlotKey(), task.getSessionId(), adnConfig.getAdnId());
            return false;
        }
        if (NegativeManager.INSTANCE.isForbiddenAdn(task, adnConfig)) {
            RunLog.w(TAG, StringLookup.decode("", ""), task.getSlotKey(), task.getSessionId(), adnConfig.getAdnId());
            return false;
        }
        if (!AdValidator.canRequest(adnConfig, task)) {
            RunLog.w(TAG, StringLookup.decode("", ""), task.getSlotKey(), task.getSessionId(),
                    adnConfig.getAdnId());
            return false;
        }
        if (RealTimeConfigManager.getInstance().blockAdn(adnConfig.getAdnId())) {
            RunLog.w(TAG, StringLookup.decode("", ""), task.getSlotKey(), task.getSessionId(),
                    adnConfig.getAdnId());
            return false;
        }
        if (isAdnBlockedForSlot(task.getSlotKey(), adnConfig.getAdnIdString())) {
            RunLog.w(TAG, StringLookup.decode("", ""), task.getSlotKey(), task.getSessionId(), adnConfig.getAdnId());
            return false;
        }
        // A null specifyAdnList means no restriction; a non-null list, even an empty one, rejects
        // every id it does not contain.
        if (task.getRequestInfo().specifyAdnList != null && !task.getRequestInfo().specifyAdnList.contains(adnConfig.getAdnId())) {
            RunLog.w(TAG, StringLookup.decode("", ""), task.getSlotKey(), task.getSessionId(), adnConfig.getAdnId());
            return false;
        }
        if(isAbiUnsupported(adnConfig.getAdnId())) {
            RunLog.w(TAG, StringLookup.decode("", ""), task.getSlotKey(), task.getSessionId(), adnConfig.getAdnId());
            return false;
        }
        if (isAppParamBlocked(adnConfig.getAdnIdString(), task)) {
            RunLog.w(TAG, StringLookup.decode("", ""), task.getSlotKey(), task.getSessionId(), adnConfig.getAdnId());
            return false;
        }
        return adnConfig.isValid();
    }

    /**
     * True only when the id is in the SDK block list and the slot's config value equals 1. The
     * default is 1 when the slot sets nothing, so a listed network is blocked unless the slot sets
     * another value.
     */
    public static boolean isAdnBlockedForSlot(String slotKey, String adnID) {
        return StringUtil.containsItem(AdEngine.getAdContext().getSdkConfig().getBlockAdnList(), adnID)
                && AdEngine.getAdContext().getSlotConfig().getIntValue(slotKey, StringLookup.decode("", ""), 1) == 1;
    }

    /**
     * Reads one entry from the request's appParams, splits it into tokens and returns true when
     * any token equals the network id exactly. A null map or an empty value yields false.
     */
    private static boolean isAppParamBlocked(String adn_id, AdTask task) {
        if (task.getRequestInfo().appParams == null) {
            return false;
        }
        String adnsBlocked = task.getRequestInfo().appParams.get(StringLookup.decode("", ""));
        if (StringUtil.isEmpty(adnsBlocked)) {
            return false;
        }
        // String.split treats the separator as a regular expression.
        String[] split = adnsBlocked.split(StringLookup.decode("", ""));
        for (String s : split) {
            if (StringUtil.equals(s, adn_id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for any network id other than 1 when the device runs API level 22 and Build.CPU_ABI
     * appears in the 32-bit ABI list; id 1 is never rejected here.
     */
    private static boolean isAbiUnsupported(int orginAdnId) {
        return orginAdnId != 1 && Build.VERSION.SDK_INT == 22 &&
                Arrays.asList(Build.SUPPORTED_32_BIT_ABIS).contains(Build.CPU_ABI);
    }

    /**
     * Removes adapters whose ad has already been shown from the list in place and returns them;
     * null entries stay in the list. The iterator's remove lets the list change during the loop.
     */
    private static List<BaseAdAdapter> extractUnavailable(@NonNull List<BaseAdAdapter> adapters) {
        List<BaseAdAdapter> unavailable = new ArrayList<>();
        if (adapters.size() > 0) {
            Iterator<BaseAdAdapter> iterator = adapters.iterator();
            while (iterator.hasNext()) {
                BaseAdAdapter adapter = iterator.next();
                // 如果实例不可用，则剔除并加到失败集合中
                if (adapter != null && adapter.isAdShown()) {
                    iterator.remove();
                    unavailable.add(adapter);
                }
            }
        }
        return unavailable;
    }

    /**
     * Drops adapters whose price is NaN or below their settle price. Example: with a settle price
     * of 2.0, a price of 1.99 is removed and 2.0 is kept.
     */
    private static void removeLowPriceAdapters(@NonNull List<BaseAdAdapter> adapters) {
        if (adapters.size() > 0) {
            Iterator<BaseAdAdapter> iterator = adapters.iterator();
            while (iterator.hasNext()) {
                BaseAdAdapter adapter = iterator.next();
                double price = adapter.getPrice();
                //这里price < settlePrice，表示只保留settlePrice及以上价格的广告源
                if (Double.isNaN(price) || price < adapter.getAdnInfo().getSettlePrice()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * True when any of the five checks matches; the else-if chain stops at the first match.
     */
    public static boolean isAdapterFiltered(AdTask task, BaseAdAdapter adapter) {
        boolean filtered = false;
        if (NegativeManager.INSTANCE.isForbiddenAd(adapter)) {
            filtered = true;
        } else if (AdCacheManager2.getInstance().isAdapterCached(adapter)) {
            filtered = true;
        } else if (!AdValidator.canRequest(adapter.getAdnInfo(), task)) {
            filtered = true;
        } else if (RealTimeConfigManager.getInstance().blockAdn(adapter.getAdnInfo().getAdnId())) {
            filtered = true;
        } else if (RepeatManager.getInstance().findRepeatRecord(adapter) != null) {
            filtered = true;
        }
        return filtered;
    }

    @FilterReason
    public static int getFilterReason(AdTask task, BaseAdAdapter adapter) {
        if (NegativeManager.INSTANCE.isForbiddenAd(adapter)) {
            return FilterReason.REASON_NEGATIVE;
        } else if (AdCacheManager2.getInstance().isAdapterCached(adapter)) {
            return FilterReason.REASON_CACHED;
        } else if (!AdValidator.canRequest(adapter.getAdnInfo(), task)) {
            return FilterReason.REASON_SERVICE_REJECTED;
        } else if (RealTimeConfigManager.getInstance().blockAdn(adapter.getAdnInfo().getAdnId())) {
            return FilterReason.REASON_BLOCKED;
        } else if (RepeatManager.getInstance().findRepeatRecord(adapter) != null) {
            return FilterReason.REASON_REPEATED;
        }
        return 0;
    }

    /**
     * The steps share one list, so their order matters: extractUnavailable removes shown adapters
     * before the cache and repeat steps look at the list. Adapters dropped by the negative step
     * are not put into the result.
     */
    public static FilterResult filterAdapters(AdTask task, List<BaseAdAdapter> adaptersToFilter) {
        boolean biddingFlag = PriceSelector.filterAdapters(task, adaptersToFilter);

        // 移除负反馈实例
        NegativeManager.INSTANCE.filterNegativeAdapter(adaptersToFilter);

        // 过滤掉无法使用的实例
        List<BaseAdAdapter> filteredList = extractUnavailable(adaptersToFilter);

        // 过滤缓存中存在的实例
        List<BaseAdAdapter> cachedList = AdCacheManager2.getInstance().filterAdapters(adaptersToFilter);

        // 移除重复时间内存在的实例
        RepeatManager.FilterResult frResult = RepeatManager.getInstance().filterRepeatedAds(task.getSlotKey(), adaptersToFilter);

        return new FilterResult(frResult.completed, frResult.ads, cachedList, filteredList, biddingFlag);
    }

    /**
     * repeatFlag and repeatList come from RepeatManager's completed flag and ads, cachedList from
     * the cache filter, filteredList holds the shown adapters, and biddingFlag is the
     * PriceSelector result.
     */
    public static class FilterResult {
        public boolean repeatFlag;
        public List<BaseAdAdapter> repeatList;
        public List<BaseAdAdapter> cachedList;
        public List<BaseAdAdapter> filteredList;
        public boolean biddingFlag;

        public FilterResult(boolean repeatFlag, List<BaseAdAdapter> repeatList, List<BaseAdAdapter> cachedList, List<BaseAdAdapter> filteredList,
                     boolean biddingFlag) {
            this.repeatFlag = repeatFlag;
            this.repeatList = repeatList;
            this.cachedList = cachedList;
            this.filteredList = filteredList;
            this.biddingFlag = biddingFlag;
        }
    }
}
