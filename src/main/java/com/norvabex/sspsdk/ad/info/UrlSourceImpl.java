/*
 * Holds report URL lists keyed by report type, parsed once from a JSON object in the constructor
 * and handed out per AdField. Two nested objects fill the PRIMARY and SECONDARY keys, then an
 * array of typed entries adds further lists under their own type key. resolveUrls rewrites web
 * URLs inside the stored list itself, while filterUrls builds a fresh list of signed URLs through
 * UrlSigner.
 */
package com.norvabex.sspsdk.ad.info;

import app.strings.StringLookup;

import com.norvabex.sspsdk.report.AdField;
import com.norvabex.sspsdk.log.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class UrlSourceImpl implements UrlSource {
    /**
     * 上报地址数据集。
     */
    private final Map<String, List<String>> urlMap = new HashMap<>();

    /**
     * 构造函数。
     * @param json 原始上报数据。
     */
    UrlSourceImpl(JSONObject json) {
        // Primary url.
        List<String> urls = parseUrls(json.optJSONObject(StringLookup.get("",
                "")));
        // parseUrls returns null for a missing or empty array, so no empty list is stored here.
        if (urls != null) urlMap.put(AdField.PRIMARY.getKey(), urls);

        // Secondary url.
        urls = parseUrls(json.optJSONObject(StringLookup.get("", "")));
        if (urls != null) urlMap.put(AdField.SECONDARY.getKey(), urls);

        // Other url.
        JSONArray stats = json.optJSONArray(StringLookup.get("", ""));
        if (stats == null) {
            return;
        }
        for (int i = 0, n = stats.length(); i < n; i++) {
            JSONObject info = stats.optJSONObject(i);

            JSONArray reportUrls = info.optJSONArray(StringLookup.get("", ""));
            // Entries without a URL array are skipped.
            if (reportUrls == null) {
                continue;
            }

            int j = 0;
            List<String> list = new ArrayList<>();
            for (int k = reportUrls.length(); j < k; j++) {
                list.add(reportUrls.optString(j));
            }

            // 上报类型。
            String key = info.optString(StringLookup.get("", ""));

            // Update url map.
            List<String> targetList = urlMap.get(key);
            // Entries sharing a type, including the primary and secondary keys, are merged by
            // appending to the list already stored.
            if (targetList == null) {
                urlMap.put(key, list);
            } else {
                targetList.addAll(list);
            }
        }
    }

    /**
     * 解析上报地址。
     * @param json 上报数据源。
     * @return 上报地址。
     */
    private List<String> parseUrls(JSONObject json) {
        if (json == null) return null;
        JSONArray data = json.optJSONArray(StringLookup.get("", ""));
        if (data == null || data.length() == 0) return null;
        int size = data.length();
        List<String> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(data.optString(i));
        }
        return list;
    }

    /**
     * 获取上报地址。
     *
     * @param field  上报类型。
     * @param ad 扩展数据源。
     * @return 上报地址。
     */
    @Override
    public List<String> resolveUrls(AdField field, AdInfo2 ad) {
        // This is the stored list itself, so every rewrite below is kept in urlMap and seen by
        // later calls and by filterUrls.
        List<String> urls = urlMap.get(field.getKey());
        if (urls == null || urls.isEmpty()) {
            return null;
        }

        AdSlot2 s2Item = ad.getSlotInfo();
        if (s2Item == null) {
            // Without slot info the URLs come back unchanged.
            return urls;
        }

        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            boolean match = s2Item.isWebUrl(url);
            if (!match) {
                continue;
            }
            // Only non-interactive ads get the encoded base URL appended, wrapped in two lookup
            // fragments.
            if (!ad.isInteractive()) {
                url = CommonUtils.appendParam(url,
                        StringLookup.get("", "") + CommonUtils.urlEncode(ad.getBaseUrl())
                        + StringLookup.get("", ""));
            }
            urls.set(i, url);
        }

        return urls;
    }

    /**
     * 获取上报地址。
     *
     * @param field  上报类型。
     * @param ad 扩展数据源。
     * @return 上报地址。
     */
    @Override
    public List<String> filterUrls(AdField field, AdInfo2 ad) {
        List<String> urls = urlMap.get(field.getKey());
        if (urls == null) {
            return null;
        }
        List<String> signedUrls = new ArrayList<>();

        for (String url : urls) {
            // Slot info is read per URL; when it is null no URL counts as web.
            AdSlot2 s2Item = ad.getSlotInfo();

            // 是网页上报。
            boolean isWeb = s2Item != null && s2Item.isWebUrl(url);

            // A non-web secondary URL ends the loop when the quota is positive and clicks exceed
            // it, returning only the URLs signed so far. Example: quota 3 with 4 clicks stops;
            // quota 0 never stops.
            if (!isWeb && AdField.SECONDARY == field
                    && ad.getQuota() > 0 && ad.getQuota() < ad.getClickCount()) {
                return signedUrls;
            }

            // 构建上报参数。
            String signedUrl = UrlSigner.buildSignedUrl(field, url, ad, s2Item);
            if (isWeb) {
                signedUrl = UrlSigner.buildQueryParams(signedUrl, field, ad);
            }
            signedUrl = UrlSigner.replaceTimestampAndSign(signedUrl);
            signedUrls.add(signedUrl);
        }

        return signedUrls;
    }

}
