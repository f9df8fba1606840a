/*
 * Chooses which fetched bidding ad adapters of a slot become ranked candidates. selectAndNotify
 * removes adapters in place that fail the fill-rate, page-placement, floor-price or exclusion
 * checks, sorts the survivors via SspFetchTask, then lets a registered DAI delegate pick, or falls
 * back to selectAdapters, and reports through SelectionCallback. selectAdapters runs rounds of
 * buildCandidates, each ranking the current head of the list against its runner-up using
 * slot-configured price-lead thresholds, then dropping that head. The other static helpers answer
 * per-adapter questions from the slot config, such as cache lifetime and readiness to show.
 */
package com.elravo.sdk.business.cache;

import app.strings.StringLookup;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.dai.DaiComponentRegistry;
import com.elravo.sdk.business.dai.DaiDelegate;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.fetchad.ssp.SspFetchTask;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 竞价广告位选择器。
 */
public class BiddingSelector {

    private static final String TAG = StringLookup.get("", "");

    /**
     * 求集合交集。
     */
    public static List<BaseAdAdapter> intersectAdapters(List<BaseAdAdapter> configAdapters, List<BaseAdAdapter> sdkAdapters) {
        List<BaseAdAdapter> result = new ArrayList<>();
        // Walks sdkAdapters rather than configAdapters, so the result keeps sdkAdapters' order and
        // any duplicates in it; membership is decided by List.contains, that is by equals.
        for (BaseAdAdapter adapter : sdkAdapters) {
            if (configAdapters.contains(adapter)) {
                result.add(adapter);
            }
        }
        return result;
    }

    /**
     * 选择竞价广告位（非DAI注册场景的默认实现）。
     */
    @NonNull
    public static List<AdCache3.AdRank> selectAdapters(AdTask adTask,
                                                               List<BaseAdAdapter> intersection,
                                                               List<BaseAdAdapter> adapters) {
        List<AdCache3.AdRank> candidates = new ArrayList<>();
        // Only the size of the overlap between the configured list and the fetched list is used,
        // to set the number of rounds below.
        List<BaseAdAdapter> intersectList = intersectAdapters(intersection, adapters);
        int allClickCount;
        boolean isBiddingEnabled = isBiddingEnabled(adTask);
        // No overlap gives one round only when isDisabled holds, otherwise none; with overlap,
        // bidding mode runs one round per shared adapter and the other mode a single round, so
        // bidding on with three shared adapters gives three rounds.
        if (intersectList.isEmpty()) {
            allClickCount = isDisabled(adTask) ? 1 : 0;
        } else {
            allClickCount = isBiddingEnabled ? intersectList.size() : 1;
        }
        for (int i = 0; i < allClickCount; i++) {
            // Redundant runner-up candidates are allowed only when bidding is off.
            List<AdCache3.AdRank> currentCandidates = buildCandidates(adTask, adapters, !isBiddingEnabled);
            candidates.addAll(currentCandidates);
            // Dropping the head mutates the caller's list, so the next round treats the former
            // runner-up as the top adapter; with adapters [A, B, C] and three rounds the heads are
            // A, B, then C.
            if (!adapters.isEmpty()) {
                adapters.remove(0);
            }
        }
        return candidates;
    }

    /**
     * 收集候选广告位。
     */
    private static List<AdCache3.AdRank> collectCandidates(AdTask adTask,
                                                                   List<BaseAdAdapter> intersection,
                                                                   List<BaseAdAdapter> adapters) {
        // Applies the same in-place removal checks as selectAndNotify but returns the ranked
        // result directly instead of going through the DAI delegate.
        List<AdCache3.AdRank> candidates = new ArrayList<>();

        if (!adapters.isEmpty()) {
            JSONArray confArray = adTask.getAdContext().getSdkConfig().getSlotPageConfig(adTask.getSlotKey());
            Iterator<BaseAdAdapter> iterator = adapters.iterator();
            while (iterator.hasNext()) {
                BaseAdAdapter sspAdapter = iterator.next();
                if (sspAdapter.getAdData().getRate() < 100) {
                    RunLog.i(StringLookup.get("", ""), StringLookup.get("", "") + sspAdapter.getAdnInfo().getAdnId() + " " +
                            sspAdapter.getAdnInfo().getPlacementId());
                    iterator.remove();
                    continue;
                }
                //判断是否配置了该广告位id
                if (!containsPlacement(sspAdapter.getAdnInfo().getPlacementId(), confArray)) {
                    RunLog.i(StringLookup.get("", ""), StringLookup.get("", "") + sspAdapter.getAdnInfo().getAdnId() + " " +
                            sspAdapter.getAdnInfo().getPlacementId());
                    iterator.remove();
                    continue;
                }
                if (sspAdapter.getAdData().getPrice() < sspAdapter.getAdData().getFloorPrice()) {
                    //低于底价
                    RunLog.i(StringLookup.get("", ""), StringLookup.get("", "") + sspAdapter.getAdnInfo().getAdnId() + " " +
                            sspAdapter.getAdnInfo().getPlacementId());
                    iterator.remove();
                    continue;
                }
                if (isExcluded(sspAdapter)) {
                    RunLog.i(StringLookup.get("", ""), StringLookup.get("", ""));
                    iterator.remove();
                }
            }
            if (!adapters.isEmpty()) {
                // 排个序
                SspFetchTask.sortAdapters(adapters);
                // selectAdapters receives the filtered, sorted list and removes heads from it too.
                candidates.addAll(selectAdapters(adTask, intersection, adapters));
            }
        }
        return candidates;
    }

    public static boolean isDisabled(AdTask adTask) {
        // The slot value defaults to 0 when absent, so a slot without this setting counts as
        // disabled.
        return adTask.getAdContext().getSdkConfig().getSlotInt(adTask.getSlotKey(), StringLookup.get("", ""), 0) == 0;
    }

    public static boolean isReadyToShow(BaseAdAdapter adAdapter) {
        boolean result = false;

        // Null, already shown, a released activity and a price under floor each reject before any
        // time arithmetic is done.
        if (adAdapter == null) {
            return false;
        }
        if (adAdapter.isAdShown()) {
            return false;
        }
        WeakReference<Activity> activityRef = adAdapter.getAdTask().getActivityRef();
        if (activityRef == null || activityRef.get() == null) {
            return false;
        }
        if (adAdapter.getAdData().getPrice() < adAdapter.getAdData().getFloorPrice()) {
            RunLog.i(StringLookup.get("", ""), StringLookup.get("", "") + adAdapter.getAdnInfo().getAdnId() + " " +
                    adAdapter.getAdnInfo().getPlacementId());
            return false;
        }

        String slotKey = adAdapter.getAdnInfo().getSlotKey();
        String adnName = adAdapter.getAdnInfo().getAdnName();

        long cacheTime = getCacheTimeMillis(adAdapter);
        long createTime = adAdapter.getAdData().getCreateTime();
        // Remaining lifetime is the cache time minus the age since creation, and it must reach the
        // configured minimum: a 1,800,000 ms cache time and an age of 1,000,000 ms leave 800,000
        // ms, which passes a 600,000 ms minimum.
        result = cacheTime - (System.currentTimeMillis() - createTime) >= getConfigTimeMillis(adAdapter);

        return result;
    }

    public static long getCacheTimeMillis(BaseAdAdapter adAdapter) {
        // A positive duration for this slot, network and create type wins and is returned
        // unchanged; zero or negative falls back to the slot config.
        long ttl = CacheDurationUtils.getCacheDuration(adAdapter.getAdTask().getSlotKey(),
                adAdapter.getAdnInfo().getAdnId(), adAdapter.getAdData().getCreateType());
        if (ttl > 0) {
            return ttl;
        }

        // The config value is read in seconds under a key suffixed with the network name and
        // defaults to 1800, so the fallback is 1,800,000 ms.
        return AdEngine.getAdContext().getSdkConfig().getSlotLong(
                adAdapter.getAdTask().getSlotKey(), StringLookup.get("", "") + adAdapter.getAdnInfo().getAdnName(), 1800L) * 1000L;
    }

    public static long getConfigTimeMillis(BaseAdAdapter adAdapter) {
        String slotKey = adAdapter.getAdnInfo().getSlotKey();
        long cacheDurationDefault = 600L;
        String cacheSuffix;
        // Ad type picks the key suffix and the default in seconds: 600 for types 1 to 9 except
        // type 7, which uses 180; unknown types read the bare prefix with a default of -1.
        switch (adAdapter.getAdnInfo().getAdType()) {
            case 1:
                cacheSuffix = StringLookup.get("", "");
                break;
            case 2:
            case 3:
            case 4:
                cacheSuffix = StringLookup.get("", "");
                break;
            case 5:
                cacheSuffix = StringLookup.get("", "");
                break;
            case 6:
                cacheSuffix = StringLookup.get("", "");
                break;
            case 7:
                cacheSuffix = StringLookup.get("", "");
                cacheDurationDefault = 180L;
                break;
            case 8:
                cacheSuffix = StringLookup.get("", "");
                break;
            case 9:
                cacheSuffix = StringLookup.get("", "");
                break;
            default:
                cacheSuffix = "";
                cacheDurationDefault = -1L;
                break;
        }
        // With the -1 default the minimum becomes -1000 ms, so isReadyToShow then accepts an ad
        // until it is more than a second past its cache time.
        return AdEngine.getAdContext().getSdkConfig().getSlotLong(slotKey, StringLookup.get("", "") + cacheSuffix, cacheDurationDefault) * 1000L;

    }

    public static boolean isSpecialAdn(BaseAdAdapter adAdapter) {
        // isExcluded removes network id 16 unconditionally.
        return adAdapter.getAdnInfo().getAdnId() == 16;
    }

    public static boolean isExcluded(BaseAdAdapter adapter) {
        if (isSpecialAdn(adapter)) {
            return true;
        }
        String adnId = String.valueOf(adapter.getAdnInfo().getAdnId());
        // The exclusion string defaults to empty, which skips the check; otherwise its pieces are
        // compared as text, so one must equal the decimal id exactly.
        String excludeIds = adapter.getAdTask().getAdContext().getSdkConfig().getSlotString(adapter.getAdnInfo().getSlotKey(), StringLookup.get("", ""), "");
        if (StringUtil.isNotEmpty(excludeIds)) {
            List<String> excludeList = Arrays.asList(excludeIds.split(StringLookup.get("", "")));
            if (excludeList.contains(adnId)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAvailableForSlot(BaseAdAdapter adapter) {
        boolean available;
        // With the slot flag at its default of 1 every adapter is available; any other value makes
        // availability depend on the ad data not being marked filtered.
        if (adapter.getAdTask().getAdContext().getSdkConfig().getSlotInt(adapter.getAdnInfo().getSlotKey(), StringLookup.get("", ""), 1) != 1) {
            available = !adapter.getAdData().isFiltered();
        } else {
            available = true;
        }
        return available;
    }

    public static boolean containsPlacement(String placementId, JSONArray placementArray) {
        // A null or empty page array rejects every placement.
        if (placementArray != null && placementArray.length() > 0) {

            for (int i = 0; i < placementArray.length(); i++) {
                JSONObject page = placementArray.optJSONObject(i);
                JSONArray placements = page.optJSONArray(StringLookup.get("", ""));
                // Pages without a placement list are skipped rather than failing the search.
                if (null == placements || placements.length() <= 0) {
                    continue;
                }
                for (int j = 0; j < placements.length(); j++) {
                    JSONObject placement = placements.optJSONObject(j);
                    // A matching id counts only when its enable field is 1, which is also its
                    // default when absent; a match with another value does not end the search, so
                    // a later duplicate entry set to 1 still succeeds.
                    if (placement.optString(StringLookup.get("", "")).equals(placementId)) {
                        if (placement.optInt(StringLookup.get("", ""), 1) == 1) {
                            return true;
                        }
                    }
                }
            }

        }

        return false;
    }

    @NonNull
    private static List<AdCache3.AdRank> buildCandidates(AdTask adTask,
                                                                 List<BaseAdAdapter> intersection,
                                                                 boolean needRedundant) {
        List<AdCache3.AdRank> candidates = new ArrayList<>();
        if (!intersection.isEmpty()) {
            BaseAdAdapter adAdapter = intersection.get(0);
            // The list is expected sorted, so index 0 is the top adapter and index 1 the
            // runner-up; with no runner-up, secondPrice is -1 and the threshold logic is skipped.
            BaseAdAdapter secondAdAdapter = intersection.size() > 1 ? intersection.get(1) : null;
            double secondPrice = secondAdAdapter != null ? secondAdAdapter.getPrice() : -1;
            int adCount = 1;
            // adCount stays 1 and diffRate stays -1 when there is no positive runner-up price or
            // the rate config string is empty.
            double diffRate = -1;
            String ecpmRateConfig = adTask.getAdContext().getSdkConfig().getSlotString(adTask.getSlotKey(), StringLookup.get("", ""), "");
            if (secondPrice > 0 && StringUtil.isNotEmpty(ecpmRateConfig)) {
                RunLog.i(StringLookup.get("", ""), StringLookup.get("", "") + ecpmRateConfig);
                try {
                    // diffRate is the top price's relative lead over the runner-up: prices 12 and
                    // 10 give (12 - 10) / 10 = 0.2.
                    diffRate = (adAdapter.getPrice() - secondPrice) / secondPrice;
                    JSONArray array = new JSONArray(ecpmRateConfig);
                    List<JSONObject> objList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        objList.add(array.optJSONObject(i));
                    }
                    // A default entry built from a fixed string is added alongside the configured
                    // entries before sorting.
                    JSONObject defaultObj = new JSONObject(StringLookup.get("", ""));
                    objList.add(defaultObj);
                    // Ascending threshold order lets the loop below pick the smallest threshold
                    // that exceeds diffRate.
                    Collections.sort(objList, new Comparator<JSONObject>() {
                        @Override
                        public int compare(JSONObject first, JSONObject second) {
                            return first.optDouble(StringLookup.get("", "")) < second.optDouble(StringLookup.get("", "")) ? -1 : 1;
                        }
                    });
                    for (JSONObject obj : objList) {
                        double threshold = obj.optDouble(StringLookup.get("", ""));
                        // Example: thresholds 0.1, 0.5 and 1.0 with diffRate 0.2 select the 0.5
                        // entry, whose count becomes adCount; if no threshold exceeds diffRate,
                        // adCount stays 1.
                        if (diffRate < threshold) {
                            RunLog.i(StringLookup.get("", ""), StringLookup.get("", "") + diffRate + StringLookup.get("", "")
                                    + threshold + StringLookup.get("", "") + obj.optInt(StringLookup.get("", "")));
                            adCount = obj.optInt(StringLookup.get("", ""));
                            break;
                        }
                    }
                } catch (Throwable e) {
                    // Any parse or JSON failure is only printed, and adCount stays 1.
                    e.printStackTrace();
                }
            }
            // A runner-up is added only when bidding is off, the slot flag is 1, more than one ad
            // was requested and the runner-up is available; it then takes one from adCount and is
            // listed first with count 1 and false.
            if (secondAdAdapter != null && adCount > 1) {
                boolean needAddRedundant = adTask
                        .getAdContext()
                        .getSdkConfig()
                        .getSlotInt(adTask.getSlotKey(), StringLookup.get("", ""), 0) == 1;
                if (needRedundant && needAddRedundant && isAvailableForSlot(secondAdAdapter)) {
                    adCount--;
                    candidates.add(new AdCache3.AdRank(secondAdAdapter.getAdnInfo().getPlacementId(), 1, false, diffRate, secondAdAdapter.getAdnInfo().getBidInfo()));
                    RunLog.i(StringLookup.get("", ""), StringLookup.get("", "") + secondAdAdapter.getAdnInfo().getPlacementId());
                }
            }
            // The top adapter is added last with the remaining count and true, so adCount 3 with a
            // redundant runner-up gives (runner-up, 1) then (top, 2); an unavailable top adapter
            // gets no entry even if the runner-up did.
            if (isAvailableForSlot(adAdapter)) {
                candidates.add(new AdCache3.AdRank(adAdapter.getAdnInfo().getPlacementId(), adCount, true, diffRate, adAdapter.getAdnInfo().getBidInfo()));
            }
        }
        return candidates;
    }

    public static boolean isBiddingEnabled(AdTask adTask) {
        // Defaults to 0, so bidding is off unless the slot sets this value to exactly 1.
        return adTask
                .getAdContext()
                .getSdkConfig()
                .getSlotInt(adTask.getSlotKey(), StringLookup.get("", ""), 0) == 1;
    }

    /**
     * 过滤广告适配器并触发竞价选择。
     *
     * @param adTask          当前广告任务
     * @param configAdapters  用于计算交集的广告适配器列表
     * @param fetchedAdapters 待筛选的广告适配器，会被原地过滤
     * @param callback        选择结果回调
     */
    public static void selectAndNotify(AdTask adTask,
                                       List<BaseAdAdapter> configAdapters,
                                       List<BaseAdAdapter> fetchedAdapters,
                                       @NonNull SelectionCallback callback) {
        // Stays empty; the callback receives it when nothing was fetched or every adapter was
        // filtered out.
        ArrayList<AdCache3.AdRank> candidates = new ArrayList<>();
        if (!fetchedAdapters.isEmpty()) {
            JSONArray confArray = adTask.getAdContext().getSdkConfig().getSlotPageConfig(adTask.getSlotKey());
            Iterator<BaseAdAdapter> iterator = fetchedAdapters.iterator();
            // Removal goes through the iterator, trimming the caller's list in place; the first
            // failing check drops the adapter, in this order: rate below 100, placement not
            // enabled in the slot page config, price under floor, excluded network.
            while (iterator.hasNext()) {
                BaseAdAdapter sspAdapter = iterator.next();
                if (sspAdapter.getAdData().getRate() < 100) {
                    RunLog.i(StringLookup.get("", ""), StringLookup.get("", "") + sspAdapter.getAdnInfo().getAdnId() + " " +
                            sspAdapter.getAdnInfo().getPlacementId());
                    iterator.remove();
                    continue;
                }
                if (!containsPlacement(sspAdapter.getAdnInfo().getPlacementId(), confArray)) {
                    RunLog.i(StringLookup.get("", ""), StringLookup.get("", "") + sspAdapter.getAdnInfo().getAdnId() + " " +
                            sspAdapter.getAdnInfo().getPlacementId());
                    iterator.remove();
                    continue;
                }
                if (sspAdapter.getAdData().getPrice() < sspAdapter.getAdData().getFloorPrice()) {
                    RunLog.i(StringLookup.get("", ""), StringLookup.get("", "") + sspAdapter.getAdnInfo().getAdnId() + " " +
                            sspAdapter.getAdnInfo().getPlacementId());
                    iterator.remove();
                    continue;
                }
                if (isExcluded(sspAdapter)) {
                    RunLog.i(StringLookup.get("", ""), StringLookup.get("", ""));
                    iterator.remove();
                }
            }
            if (!fetchedAdapters.isEmpty()) {
                // Sorting must come before selection because buildCandidates treats the first two
                // entries as top and runner-up.
                SspFetchTask.sortAdapters(fetchedAdapters);
                dispatchSelection(adTask, configAdapters, fetchedAdapters, callback);
            } else {
                callback.onResult(candidates);
            }
        } else {
            callback.onResult(candidates);
        }
    }

    private static void dispatchSelection(AdTask adTask,
                                          List<BaseAdAdapter> configAdapters,
                                          List<BaseAdAdapter> fetchedAdapters,
                                          @NonNull SelectionCallback callback) {
        // A registered DAI delegate takes over selection and is handed the callback, so when
        // onResult runs then depends on that delegate; without one, the default selectAdapters
        // result is delivered synchronously on this thread.
        DaiDelegate delegate = DaiComponentRegistry.getInstance().getEventListener();
        if (delegate != null) {
            delegate.select(adTask, configAdapters, fetchedAdapters, callback);
        } else {
            List<AdCache3.AdRank> result = selectAdapters(adTask,
                    configAdapters,
                    fetchedAdapters);
            callback.onResult(result);
        }
    }

    /**
     * 选择结果回调。
     */
    public interface SelectionCallback {

        /**
         * 返回选择出的候选广告位。
         *
         * @param candidates 最终候选。
         */
        void onResult(@NonNull List<AdCache3.AdRank> candidates);
    }

}
