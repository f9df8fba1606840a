/*
 * Preloads ads for a slot either through an AdRequest built in load or through a direct network
 * request in the static preload. When the slot supports pre-requests, load makes this object the
 * request callback and keeps the request, so onError can replay it synchronously with an offline
 * response read from PrefStore after an error code of 1. The static path parses each successful
 * response with parseAds and hands the resulting AdList to CacheManager. parseAds also writes the
 * raw response and a per-day summary string to PrefStore through saveCache.
 */
package com.norvabex.sspsdk.cache3;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.SdkSettings;
import com.norvabex.sspsdk.ad.info.AdItem;
import com.norvabex.sspsdk.ad.info.AdSlot3;
import com.norvabex.sspsdk.cache2.AdList;
import com.norvabex.sspsdk.cache2.CacheManager;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdConstants;
import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.network.Callback2;
import com.norvabex.sspsdk.network.NetworkManager;
import com.norvabex.sspsdk.network.Request2;
import com.norvabex.sspsdk.prefs.PrefStore;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdPreloader implements AdLoadCallback {
    /**
     * Ad type codes passed to every request built in load; the same number is set as the
     * JumpResult code in onError.
     */
    private static final int[] adTypes = new int[]{1380};
    /**
     * Empty code array given to the Request2 built by the static preload.
     */
    private static final int[] noExtras = new int[]{};

    /**
     * Caller's callback, set only on the pre-request path of load; onLoaded forwards to it only
     * when it is non-null.
     */
    private AdLoadCallback listener = null;
    /**
     * Kept so that onError can replay the same request with requestSync.
     */
    private AdRequest request = null;

    /**
     * Set just before the synchronous replay, so a second error code 1 raised during that replay
     * goes straight to the listener instead of triggering another replay.
     */
    private volatile boolean loading = false;
    /**
     * Set at the start of load; onError reached before any load forwards the error directly.
     */
    private boolean started = false;

    /**
     * On the pre-request path this object is the callback, so errors pass through onError and its
     * fallback. Otherwise the caller's callback is wired directly and neither listener nor request
     * is stored.
     */
    public void load(@NonNull QyAdSlot qyAdSlot, int prefetchSize, @NonNull AdLoadCallback callback) {
        started = true;
        // 预加载请求兜底
        if (qyAdSlot.isSupportPreRequest()) {
            // The stored string is read as a JSON object keyed by the formatted current time, and
            // only the entry for the current time is kept as offlineAds.
            String offlineAds = PrefStore.getInstance(AppContext.getContext()).getString3(
                StringLookup.lookup("", ""));
            if (!WebViewUtils.isEmpty(offlineAds)) {
                try {
                    // optString yields an empty string when no entry exists for the current key,
                    // and that empty result is replaced with a default below. If the stored text
                    // is not valid JSON, the error is logged and offlineAds keeps the raw stored
                    // string.
                    offlineAds = new JSONObject(offlineAds).optString(
                            CommonUtils.formatTimestamp(System.currentTimeMillis(),
                                    StringLookup.lookup("", "")));
                } catch (JSONException e) {
                    Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                }
            }
            if (WebViewUtils.isEmpty(offlineAds)) {
                offlineAds = StringLookup.lookup("", "");
            }
            this.listener = callback;
            this.request = AdRequest.builder()
                .setCallback(this)
                .setAdSlot(qyAdSlot)
                .setType(AdConstants.PRELOAD_TYPE)
                .setOfflineAds(offlineAds)
                .setPrefetchSize(prefetchSize)
                .setAdTypes(adTypes)
                .build();
            this.request.request();
        } else {
            AdRequest.builder()
                .setCallback(callback)
                .setAdSlot(qyAdSlot)
                .setType(AdConstants.PRELOAD_TYPE)
                .setPrefetchSize(prefetchSize)
                .setAdTypes(adTypes)
                .build()
                .request();
        }
    }

    /**
     * Not tied to any instance, so there is no listener and no offline replay on this path. The id
     * derived from the slot id is used both in the request params and as the request version.
     */
    public static void preload(QyAdSlot qyAdSlot, int prefetchSize) {
        String version = CommonUtils.generateUniqueId(qyAdSlot.getSlotId());
        boolean isDebug = SdkSettings.adEnabled;

        String requestParams = AdRequest.buildRequestParams(AdConstants.PRELOAD_TYPE, qyAdSlot, version,
            StringLookup.lookup("", ""), isDebug, prefetchSize);
        Request2 request = new Request2.Builder()
                .setUrl(StringLookup.lookup("", ""))
                .setCodes(noExtras)
                .setParams(requestParams)
                .setVersion(version)
                .setDebug(isDebug)
                .setCallback(new Callback2() {
                    @Override
                    public void onSuccess(String response, Callback2.JumpResult result) {
                        AdList adList = AdPreloader.parseAds(response);
                        CacheManager.getInstance().prefetch(adList);
                    }

                    @Override
                    public void onFailure(int errorCode, Callback2.JumpResult result) {
                        try {
                            // On failure, drop the cached entry stored under the current date key.
                            if (-4 != errorCode && !WebViewUtils.isEmpty(
                                    PrefStore.getInstance(AppContext.getContext()).
                                    getString3(StringLookup.lookup("", "")))) {
                                String cached = PrefStore.getInstance(AppContext.getContext())
                                        .getString3(StringLookup.lookup("", ""));
                                JSONObject topNewsJSon = new JSONObject(cached);
                                String dateStr = CommonUtils.formatDateWithPattern(
                                        StringLookup.lookup("", ""));
                                if (topNewsJSon.has(dateStr)) {
                                    topNewsJSon.remove(dateStr);
                                    cached = topNewsJSon.toString();
                                    PrefStore.getInstance(AppContext.getContext()).
                                            putString(StringLookup.lookup("", ""), cached);
                                }
                            }
                        } catch (Throwable t) {
                            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), t);
                        }
                    }
                })
            .build();
        NetworkManager.getInstance().submitWithRetry(request);
    }

    /**
     * Returns null when the top-level array is missing or empty, and also on any exception. In the
     * empty case the raw response is still saved with an empty summary. Groups without an item
     * array are skipped, as are items that lack the nested object.
     */
    static AdList parseAds(String response) {
        AdList adList;
        try {
            // Parse the response into an ad list and store a per-day summary of its items.
            JSONObject dataResponse = new JSONObject(response);
            adList = new AdList();
            JSONObject dataCacheJSON = new JSONObject();
            JSONArray adItemsArray = dataResponse.optJSONArray(StringLookup.lookup("", ""));
            if (adItemsArray == null || adItemsArray.length() <= 0) {
                saveCache(response, "");
                return null;
            }

            String cacheJSONStr;
            for (int i = 0, len = adItemsArray.length(); i < len; i++) {
                JSONObject itemJSON = adItemsArray.optJSONObject(i);
                JSONArray items = itemJSON != null ?
                        itemJSON.optJSONArray(StringLookup.lookup("", "")) : null;
                if (items == null || items.length() == 0) {
                    continue;
                }
                // Both times apply to every item in the group. startTime is later multiplied by
                // 1000, so it is taken as seconds.
                long startTime = itemJSON.optLong(StringLookup.lookup("", ""));
                long endTime = itemJSON.optLong(StringLookup.lookup("", ""));
                StringBuilder ids = new StringBuilder();
                for (int j = 0, l = items.length(); j < l; j++) {
                    JSONObject item = items.optJSONObject(j);
                    if (item == null) {
                        continue;
                    }
                    JSONObject requestUrl = item.optJSONObject(StringLookup.lookup("", ""));
                    if (requestUrl == null) {
                        continue;
                    }

                    AdItem adItem = new AdItem();
                    adItem.startTime = startTime;
                    adItem.endTime = endTime;
                    adItem.type = requestUrl.optString(StringLookup.lookup("", ""));
                    if (StringLookup.lookup("", "").equals(adItem.type)) {
                        adItem.url = requestUrl.optString(StringLookup.lookup("", ""));
                    } else {
                        adItem.url = requestUrl.optString(StringLookup.lookup("", ""));
                        // Only the value 1 sets the flag; a missing key reads as 0 and leaves it
                        // false.
                        boolean iGifAd = 1 == requestUrl.optInt(StringLookup.lookup("", ""));
                        adItem.url = CommonUtils.appendDefaultParam(adItem.url, iGifAd);
                    }
                    String extensionName = "";
                    if (!WebViewUtils.isEmpty(adItem.url)) {
                        String fileUrl = adItem.url;
                        int qMarkIndex = fileUrl.indexOf('?');
                        if (qMarkIndex > 0) {
                            fileUrl = fileUrl.substring(0, qMarkIndex);
                        }
                        int index = fileUrl.lastIndexOf('/');
                        if (index > 0) {
                            extensionName = fileUrl.substring(index + 1);
                        }
                    }
                    if (extensionName.length() > 4) {
                        extensionName = extensionName.substring(0, 4);
                    }
                    adList.items.add(adItem);
                    ids.append(StringLookup.lookup("", "")).append(item.optString(StringLookup.lookup("", ""))).append(StringLookup.lookup("", "")).append(item.optString(StringLookup.lookup("", ""))).append(StringLookup.lookup("", "")).append(extensionName).append(StringLookup.lookup("", ""));
                }
                cacheJSONStr = ids.toString();
                // Each group is keyed by its start time formatted as a date. For example,
                // 1700000000 seconds becomes 1700000000000 ms before formatting. Two groups whose
                // start times format to the same key overwrite each other, and the later one wins.
                dataCacheJSON.put(
                        CommonUtils.formatTimestamp(startTime * 1000L,
                                StringLookup.lookup("", "")),
                    StringLookup.lookup("", "") + CommonUtils.urlEncode(cacheJSONStr));
            }
            saveCache(response, dataCacheJSON.toString());
        } catch (Exception e) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            return null;
        }
        return adList;
    }

    /**
     * Both values go to PrefStore in a single putAllEntries call, so the raw response and its
     * summary are written together.
     */
    private static void saveCache(String rspJson, String tags) {
        HashMap<String, String> entries = new HashMap<>(2);
        entries.put(StringLookup.lookup("", ""), rspJson);
        entries.put(StringLookup.lookup("", ""), tags);
        PrefStore.getInstance(AppContext.getContext()).putAllEntries(entries);
    }

    @Override
    public void onLoaded(@NonNull AdSlot3 adSlot) {
        AdLoadCallback listener = this.listener;
        if (listener != null) {
            listener.onLoaded(adSlot);
        }
    }

    @Override
    public void onError(int errorCode, @NonNull String msg) {
        // Only error code 1 after load, and not during a replay, attempts the offline fallback;
        // every other case forwards the error unchanged.
        if (!started || loading || 1 != errorCode) {
            listener.onError(errorCode, msg);
            return;
        }
        String offlineAds = PrefStore.getInstance(AppContext.getContext()).getString3(
                StringLookup.lookup("", ""));
        // With nothing stored, the listener gets its own message instead of the original msg.
        if (WebViewUtils.isEmpty(offlineAds)) {
            AdLoadCallback listener = this.listener;
            if (listener != null) {
                listener.onError(errorCode, StringLookup.lookup("", ""));
            }
            return;
        }

        // Set before requestSync, so any error the replay reports back into onError is forwarded
        // rather than replayed again.
        loading = true;
        Callback2.JumpResult result = new Callback2.JumpResult();
        result.type = 3;
        result.code = 1380;
        request.requestSync(offlineAds, result);
    }
}
