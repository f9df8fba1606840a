/*
 * Builds string maps that describe one ad and picks a config value whose rule matches such a map.
 * Each builder fills the common fields from an AdRecord: adn id, create type, price, extra info,
 * and the three segments joined into one value. It then adds a source constant and one more fixed
 * entry. selectConfigValue reads fields back out of the map, walks the condition objects in order,
 * and returns a value from the first one whose rule passes every filter it sets.
 */
package com.elravo.sdk.business.cache;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.Nullable;

import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.service.AdRecord;
import com.elravo.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于构建进行条件匹配的广告参数结构。
 */
public class AdParamBuilder {

    /**
     * Values for the source entry the build methods add, one per ad kind.
     */
    public static final int SOURCE_NATIVE = 1;
    public static final int SOURCE_BID = 2;
    public static final int SOURCE_REWARD = 3;
    public static final int SOURCE_INTERSTITIAL = 4;

    public static Map<String, String> buildBidParams(com.elravo.sdk.service.AdRecord record) {
        Map<String, String> param = buildBaseParams(record);

        param.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(SOURCE_BID));
        param.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        return param;
    }

    public static Map<String, String> buildNativeParams(AdData2 adData) {
        Map<String, String> param = buildAdParams(adData);

        param.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(SOURCE_NATIVE));
        param.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        return param;
    }

    public static Map<String, String> buildRewardParams(com.elravo.sdk.service.AdRecord record) {
        Map<String, String> param = buildBaseParams(record);

        param.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(SOURCE_REWARD));
        param.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        return param;
    }

    public static Map<String, String> buildBaseParams(com.elravo.sdk.service.AdRecord record) {
        Map<String, String> param = new HashMap<>();
        param.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(record.adnId));
        param.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(record.createType));
        param.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(record.price));
        param.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), record.extraInfo);
        // The three segments are concatenated with separator strings into a single value.
        param.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), record.firstSegment + UxhSlYxRhr_2.UxhSlYxRhr("", "") + record.secondSegment + UxhSlYxRhr_2.UxhSlYxRhr("", "") + record.thirdSegment);
        return param;
    }

    public static Map<String, String> buildAdParams(AdData2 adData) {
        // Copying the ad data into a fresh AdRecord lets native params go through the same
        // buildBaseParams as the record-based builders.
        AdRecord record = new AdRecord();
        record.adnId = adData.getAdnInfo().getAdnId();
        record.price = adData.getPrice();
        record.createType = adData.getCreateType();
        record.extraInfo = adData.getExtraInfo();
        record.firstSegment = adData.getFirstSegment();
        record.secondSegment = adData.getSecondSegment();
        record.thirdSegment = adData.getThirdSegment();
        return buildBaseParams(record);
    }

    @Nullable
    public static String selectConfigValue(List<JSONObject> conditions, Map<String, String> param) {
        // A missing map or an empty condition list means no match, so null is returned.
        if (param == null || conditions == null || conditions.isEmpty()) {
            return null;
        }

        // Absent or unparseable fields fall back to -1, which fails any list filter that does not
        // contain -1. With a price range set, a price of -1 also fails, since -1 < min.
        int adnId = StringUtil.parseInt(param.get(UxhSlYxRhr_2.UxhSlYxRhr("", "")), -1);
        int createType = StringUtil.parseInt(param.get(UxhSlYxRhr_2.UxhSlYxRhr("", "")), -1);
        double price = StringUtil.parseDouble(param.get(UxhSlYxRhr_2.UxhSlYxRhr("", "")), -1);
        int priority = StringUtil.parseInt(param.get(UxhSlYxRhr_2.UxhSlYxRhr("", "")), -1);
        String[] candidateIds = StringUtil.split(param.get(UxhSlYxRhr_2.UxhSlYxRhr("", "")), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        String key = param.get(UxhSlYxRhr_2.UxhSlYxRhr("", ""));

        for (JSONObject obj : conditions) {
            JSONObject rule = obj.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            JSONObject conf = obj.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            // A condition that lacks either object is skipped rather than treated as matching.
            if (rule == null || conf == null) {
                continue;
            }

            // -1 marks a bound as unset. A range string that does not split into exactly two
            // parts, or a part that fails to parse, leaves a bound at -1, and the price filter is
            // then not applied.
            double min = -1;
            double max = -1;
            String priceRange = rule.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if (StringUtil.isNotEmpty(priceRange)) {
                String[] minMax = StringUtil.split(priceRange, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                if (minMax.length == 2) {
                    min = StringUtil.parseDouble(minMax[0], -1);
                    max = StringUtil.parseDouble(minMax[1], -1);
                }
            }
            List<Integer> allowedAdnIds = parseIntList(rule.optJSONArray(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
            List<Integer> allowedPriorities = parseIntList(rule.optJSONArray(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
            List<Integer> allowedCreateTypes = parseIntList(rule.optJSONArray(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
            List<String> allowedIds = parseStringList(rule.optJSONArray(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
            // The range is half-open: with min 1.0 and max 5.0, a price of 1.0 passes and 5.0 is
            // skipped.
            if (min >= 0 && max >= 0) {
                if (price < min || price >= max) {
                    continue;
                }
            }
            // Each list filter applies only when its array is present and non-empty, because the
            // parse helpers return null in both of those cases.
            if (allowedPriorities != null && !allowedPriorities.contains(priority)) {
                continue;
            }
            if (allowedAdnIds != null && !allowedAdnIds.contains(adnId)) {
                continue;
            }
            if (allowedIds != null) {
                boolean hasAllowedId = false;
                // The id filter passes as soon as any one candidate id appears in the allowed
                // list.
                for (String candidateId : candidateIds) {
                    if (allowedIds.contains(candidateId)) {
                        hasAllowedId = true;
                        break;
                    }
                }
                if (!hasAllowedId) {
                    continue;
                }
            }
            if (allowedCreateTypes != null && !allowedCreateTypes.contains(createType)) {
                continue;
            }

            // The first match ends the search, even when conf has no entry for the key, so the
            // order of conditions decides between overlapping rules.
            return conf.optString(key);
        }

        return null;
    }

    @Nullable
    private static List<String> parseStringList(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element is coerced by optString.
            result.add(jsonArray.optString(i));
        }
        return result;
    }

    @Nullable
    private static List<Integer> parseIntList(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) {
            return null;
        }
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // optInt yields 0 for an element that is not numeric, so such an entry matches a field
            // value of 0.
            result.add(jsonArray.optInt(i));
        }
        return result;
    }

    public static Map<String, String> buildInterstitialParams(com.elravo.sdk.service.AdRecord adRecord) {
        Map<String, String> param = buildBaseParams(adRecord);
        // Same shape as the other record builders, tagged with the interstitial source value.
        param.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(SOURCE_INTERSTITIAL));
        param.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        return param;
    }
}
