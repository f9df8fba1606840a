/*
 * Applies a price floor to a list of ad adapters. filterAdapters takes the first positive eCPM in
 * the list as a group price and then calls applyPriceCheck on each adapter. applyPriceCheck first
 * asks isAdnAllowed (a config switch, a bid range and an adn blacklist). If that passes, it gets a
 * floor from resolvePrice (the largest of base, app-param and group prices) and flags adapters
 * that are priced below the floor or have a NaN price. Every method is static and no mutable state
 * is shared. buildLogParams recomputes the same inputs for logging.
 */
package com.elravo.sdk.business.fetchad;

import app.strings.StringLookup;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.util.CollectionUtil;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.NumberUtil;
import com.elravo.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PriceSelector {
    private static final String TAG = StringLookup.lookup("", "");

    private static final String priceParamKey = StringLookup.lookup("", "");

    /**
     * These are the source codes returned as the second value of resolvePrice's pair.
     */
    private static final int NO_SOURCE = -1;
    private static final int SOURCE_SLOT = 1;
    private static final int SOURCE_APP_PARAM = 2;

    /**
     * Returns the first positive eCPM in list order, which is not necessarily the largest. For
     * eCPMs [0, 3.2, 5.0] it returns 3.2, and for an empty list or no positive value it returns
     * -1.
     */
    private static double findFirstPositivePrice(@NonNull List<BaseAdAdapter> adapters) {
        for (BaseAdAdapter baseAdAdapter : adapters) {
            double priority = baseAdAdapter.getAdData().getEcpm();
            if (priority > 0) {
                return priority;
            }
        }
        // 没有大于0的ecpm时返回-1
        return -1;
    }

    /**
     * Returns -1.0 when the request has no app params or the price entry is empty. Otherwise it
     * returns whatever NumberUtil parses.
     */
    private static double getAppParamPrice(@NonNull AdTask adTask) {
        Map<String, String> appParams = adTask.getRequestInfo().appParams;
        if (appParams != null) {
            if (StringUtil.isNotEmpty(appParams.get(priceParamKey))) {
                return NumberUtil.parseDouble(appParams.get(priceParamKey));
            }
        }
        return -1.0;
    }

    /**
     * Returns true only if the slot switch is not 0, the configured range has at least two parts,
     * both bounds parse to at least 0 (a failed parse gives -1), the bid eCPM lies within them
     * inclusively, and the adn id is not blacklisted.
     */
    public static boolean isAdnAllowed(@NonNull AdTask adTask, @NonNull BaseAdAdapter baseAdAdapter) {
        int enable = adTask.getAdContext().getConfigStore().getInt(baseAdAdapter.getAdnInfo().getSlotKey(), StringLookup.lookup("", ""), 1);
        if (enable == 0) {
            return false;
        }

        String info = adTask.getAdContext().getConfigStore().getString(baseAdAdapter.getAdnInfo().getSlotKey(), StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        String[] split = StringUtil.split(info, StringLookup.lookup("", ""));
        // An unset or single-part range ends here with false. For min 1 and max 10, bids of 1 and
        // 10 pass, but 0.5 does not.
        if (split.length > 1) {
            float minPrice = NumberUtil.parseFloat(split[0], -1);
            float maxPrice = NumberUtil.parseFloat(split[1], -1);
            double actualPrice = baseAdAdapter.getAdData().getBidEcpm();

            if (maxPrice >= 0 && minPrice >= 0 && actualPrice >= minPrice && actualPrice <= maxPrice) {
                //是否屏蔽固定adnid
                String adnBiddingBlackList = adTask.getAdContext().getConfigStore().getString
                        (baseAdAdapter.getAdnInfo().getSlotKey(), StringLookup.lookup("", ""), "");
                // The blacklist is matched by exact string equality against the adn id.
                List<String> blackAdnIds = Arrays.asList(StringUtil.split(adnBiddingBlackList, StringLookup.lookup("", "")));
                if (blackAdnIds.contains(String.valueOf(baseAdAdapter.getAdData().getAdnId()))) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 进行最终的广告价格筛选
     */
    public static boolean filterAdapters(@Nullable AdTask adTask, @NonNull List<BaseAdAdapter> adapters) {
        //所有adapter都被过滤掉时返回true
        if (adapters.size() > 0) {
            LogUtil.d(TAG, new String[]{StringLookup.lookup("", "")});

            // This is computed once, before any removal, so every adapter is judged against the
            // same group price.
            double maxPricePerGroupOfAdnAdapters = findFirstPositivePrice(adapters);
            // Iterator.remove allows dropping entries from the caller's list during traversal
            // without a ConcurrentModificationException. The list is modified in place.
            Iterator<BaseAdAdapter> iterator = adapters.iterator();
            List<String> fullyReadReqIds = new ArrayList<>();
            while (iterator.hasNext()) {
                BaseAdAdapter adAdapter = iterator.next();
                // 已有价格且未被过滤的adapter保留
                if (!Double.isNaN(adAdapter.getPrice()) && !applyPriceCheck(adAdapter, maxPricePerGroupOfAdnAdapters, true)) {
                    continue;
                }

                // adnId为16的广告被移除时收集其requestId
                if (adAdapter.getAdnInfo().getAdnId() == 16) {
                    fullyReadReqIds.add(adAdapter.getAdData().getRequestId());
                    LogUtil.d(TAG, new String[]{StringLookup.lookup("", "")
                            + adAdapter.getAdData().getTitle() + StringLookup.lookup("", "") + adAdapter.getAdData().getPlacementId() + StringLookup.lookup("", "") + adAdapter.getAdData().getSourceTag() + StringLookup.lookup("", "") + adAdapter.getAdData().getRequestId()});
                }

                iterator.remove();
            }

            // 上报被移除广告的requestId
            if (!CollectionUtil.isEmpty(fullyReadReqIds) && adTask != null) {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put(StringLookup.lookup("", ""), fullyReadReqIds);
                adTask.dispatchTaskEvent(StringLookup.lookup("", ""), data);
            }

            // This is true only for a non-empty input that ended fully emptied. An empty input
            // returns false.
            if (adapters.size() == 0) {
                LogUtil.d(TAG, new String[]{StringLookup.lookup("", "")});
                return true;
            }
        }
        return false;
    }

    /**
     * 按过滤价格检查adapter，返回true表示adapter被过滤
     */
    public static boolean applyPriceCheck(@NonNull BaseAdAdapter adapter, double maxPricePerGroupOfAdnAdapters, boolean beforeStartRequest) {
        double filterPrice;

        AdTask adTask = adapter.getAdTask();
        // When isAdnAllowed is false no floor is applied, and the method returns false, so
        // filterAdapters keeps any adapter with a non-NaN price.
        if (isAdnAllowed(adTask, adapter)) {
            // 1. 获取过滤价格
            Pair<Double, Integer> pair = resolvePrice(adapter, maxPricePerGroupOfAdnAdapters);
            filterPrice = pair.first;

            // 2. 执行过滤操作，根据配置的价格判断adapter是否有效
            double actualPrice = adapter.getPrice();
            // && binds before ||, so this means NaN || (floor > 0 && price < floor). A floor of 0
            // or below never filters a real price. With floor 2.0, a price of 1.5 is filtered and
            // 2.0 is kept.
            boolean filtedAdapter = Double.isNaN(actualPrice) || filterPrice > 0 && actualPrice < filterPrice;
            if (filtedAdapter) {
                // Key 1108 stores the floor and key 1107 stores a phase value chosen by
                // beforeStartRequest. buildLogParams reads 1107 back.
                adapter.getAdData().put(1108, filterPrice);
                // 根据调用时机记录价格域
                adapter.getAdData().put(1107, beforeStartRequest ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
            }

            LogUtil.d(TAG, new String[]{(filtedAdapter ? StringLookup.lookup("", "") : StringLookup.lookup("", ""))
                    + (beforeStartRequest ? StringLookup.lookup("", "") : StringLookup.lookup("", "")) + actualPrice
                    + StringLookup.lookup("", "") + filterPrice
                    + (adTask.isDemandSlot() ? StringLookup.lookup("", "") : "")
                    + StringLookup.lookup("", "")
                    + adapter.getAdnInfo().getAdnId() + StringLookup.lookup("", "")
                    + adapter.getAdnInfo().getBasePrice() + StringLookup.lookup("", "") + getAppParamPrice(adTask)
                    + StringLookup.lookup("", "") + maxPricePerGroupOfAdnAdapters + StringLookup.lookup("", "")
                    + adapter.getAdData().getBidEcpm() + StringLookup.lookup("", "") + adapter.getAdData().getRequestId()
                    + StringLookup.lookup("", "") + adapter.getAdData().getPlacementId() + StringLookup.lookup("", "")
                    + adapter.getAdData().getSourceTag() + StringLookup.lookup("", "") + adapter.getAdData().getTitle() + StringLookup.lookup("", "") + adTask.getTaskId()});
            // The debug log above calls getAppParamPrice again only for its output and does not
            // affect the result.
            return filtedAdapter;
        } else {
            LogUtil.d(TAG, new String[]{StringLookup.lookup("", "") + adapter.getAdData().getBidEcpm()
                    + (beforeStartRequest ? StringLookup.lookup("", "") : StringLookup.lookup("", ""))
                    + (adTask.isDemandSlot() ? StringLookup.lookup("", "") : "")
                    + StringLookup.lookup("", "")
                    + adapter.getAdnInfo().getAdnId() + StringLookup.lookup("", "") + adapter.getAdData().getRequestId() + StringLookup.lookup("", "")
                    + adapter.getAdData().getPlacementId() + StringLookup.lookup("", "") + adapter.getAdData().getSourceTag() + StringLookup.lookup("", "")
                    + adapter.getAdData().getTitle() + StringLookup.lookup("", "") + adTask.getTaskId()});
            return false;
        }
    }

    /**
     * 获取过滤价格：在初始价格、业务方参数价格和同组价格中取较大的正值
     *
     * @param adapter                      广告adapter
     * @param maxPricePerGroupOfAdnAdapters 同组中首个大于0的ecpm，没有时为-1
     * @return 过滤价格及其来源
     */
    @NonNull
    public static Pair<Double, Integer> resolvePrice(@NonNull BaseAdAdapter adapter,
                                                     double maxPricePerGroupOfAdnAdapters) {
        // 1. 以初始价格为基础
        double resultPrice = adapter.getAdnInfo().getBasePrice();

        // This stays NO_SOURCE when the base price wins, including a non-positive base such as 0
        // with no positive alternative, which gives (0, NO_SOURCE).
        int resultSrc = NO_SOURCE;

        // 2. 业务方参数价格为正且更高时使用
        double paramPrice = getAppParamPrice(adapter.getAdTask());
        // Only a strictly greater value replaces the current one, so ties keep the earlier source.
        // Base 1.0 and param 2.0 give 2.0 from SOURCE_APP_PARAM.
        if (paramPrice > 0 && (Double.compare(paramPrice, resultPrice) > 0)
        ) {
            resultPrice = paramPrice;
            resultSrc = SOURCE_APP_PARAM;
        }

        // 3. 同组价格为正且更高时使用
        if (maxPricePerGroupOfAdnAdapters > 0
                && Double.compare(maxPricePerGroupOfAdnAdapters, resultPrice) > 0) {
            resultPrice = maxPricePerGroupOfAdnAdapters;
            resultSrc = SOURCE_SLOT;
        }
        return new Pair<>(resultPrice, resultSrc);
    }


    /**
     * 构建价格相关的日志参数
     */
    public static Map<String, String> buildLogParams(
            List<BaseAdAdapter> adapters,
            @NonNull BaseAdAdapter adapter) {
        Map<String, String> requestParamsMap = new HashMap<>();

        double initialPrice = adapter.getAdnInfo().getBasePrice();
        // The group price is recomputed from the list passed here. If that list has already been
        // filtered, the value can differ from the one used during filtering.
        double maxPricePerGroupOfAdnAdapters = PriceSelector.findFirstPositivePrice(adapters);
        double appPrice = getAppParamPrice(adapter.getAdTask());

        requestParamsMap.put(StringLookup.lookup("", ""), String.valueOf(initialPrice));
        requestParamsMap.put(StringLookup.lookup("", ""), String.valueOf(maxPricePerGroupOfAdnAdapters));
        requestParamsMap.put(StringLookup.lookup("", ""), String.valueOf(appPrice));

        Pair<Double, Integer> pair = PriceSelector.resolvePrice(adapter, maxPricePerGroupOfAdnAdapters);
        requestParamsMap.put(StringLookup.lookup("", ""), String.valueOf(pair.first));
        requestParamsMap.put(StringLookup.lookup("", ""), String.valueOf(pair.second));

        // Adapters never flagged by applyPriceCheck have no 1107 entry and get the lookup default.
        String priceDomain = adapter.getAdData().get(1107, StringLookup.lookup("", ""));
        requestParamsMap.put(StringLookup.lookup("", ""), priceDomain);

        LogUtil.d(TAG, new String[]{StringLookup.lookup("", "") + requestParamsMap.toString() + StringLookup.lookup("", "") + adapter.getAdData().getAssetId()});

        return requestParamsMap;
    }
}
