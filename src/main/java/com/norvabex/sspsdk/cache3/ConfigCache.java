/*
 * Holds SDK network settings (report, host, log and API addresses, a token, app key, device id,
 * retry delays and a request counter) in static fields that act as an in-memory cache in front of
 * PrefStore. Package-private setters ignore empty input for most values, and some also write the
 * value through to PrefStore. Getters return the cached value first; most then try the stored copy
 * or a built-in fallback and cache what they find. countRequest and resetCounter track requests
 * and, on the 20th, replace the API domain with a fixed value. Reading and writing storage depends
 * on AppContext.getContext() returning a usable context.
 */
package com.norvabex.sspsdk.cache3;

import app.strings.StringLookup;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.prefs.PrefStore;
import com.norvabex.sspsdk.ad.SdkSettings;
import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.log.Logger2;

public class ConfigCache {

    private static String reportUrl;
    private static String configToken;
    private static String hostUrl;
    private static String logUrl;
    private static String deviceId;
    private static String appKey;
    private static String apiDomain;
    /**
     * Counts countRequest calls since the last reset; the field is memory only, while countRequest
     * and resetCounter also write a stored value.
     */
    private static int requestCounter;
    /**
     * Retry intervals in milliseconds; null until setRetryDelays runs or getRetryDelays first
     * loads them.
     */
    private static int[] retryDelays;

    static void setConfigToken(String token) {
        if (WebViewUtils.isEmpty(token)) {
            return;
        }
        configToken = token;
    }

    static void setAppKey(String key) {
        // Stored even when key is null or empty, unlike the setters that check with
        // WebViewUtils.isEmpty.
        appKey = key;
        PrefStore.getInstance(AppContext.getContext())
                .saveString(StringLookup.lookup("", ""), appKey);
    }

    static void setDeviceId(String id) {
        deviceId = id;
        PrefStore.getInstance(AppContext.getContext())
                .saveString(StringLookup.lookup("", ""), deviceId);
    }

    static void setApiDomain(String d) {
        if (WebViewUtils.isEmpty(d)) {
            return;
        }
        // Persisted so getApiDomain can recover the value after the in-memory copy is gone.
        apiDomain = d;
        PrefStore.getInstance(AppContext.getContext())
                .saveString(StringLookup.lookup("", ""), apiDomain);
    }

    static void setHostUrl(String u) {
        if (WebViewUtils.isEmpty(u)) {
            return;
        }
        // Kept in memory only; getHostUrl and getHost2 fall back to a built-in value when it is
        // unset.
        hostUrl = u;
    }

    static void setReportUrl(String u) {
        if (WebViewUtils.isEmpty(u)) {
            return;
        }
        reportUrl = u;
        PrefStore.getInstance(AppContext.getContext())
                .saveString(StringLookup.lookup("", ""), reportUrl);
    }

    static void setLogUrl(String u) {
        if (WebViewUtils.isEmpty(u)) {
            return;
        }
        logUrl = u;
    }

    /**
     *
     * @param u 设置接口重试间隔.
     */
    static void setRetryDelays(JSONArray u) {
        // A null or empty array keeps the previous delays unchanged.
        if (u == null || u.length() <= 0) return;
        int[] delays = new int[u.length()];
        for (int i = 0; i < u.length(); i++) {
            // optInt yields 0 for an entry that is missing or not a number, so ["a", 3000] becomes
            // {0, 3000}.
            delays[i] = u.optInt(i);
        }
        retryDelays = delays;
        // The JSON text is stored so getRetryDelays can rebuild the same array in a later session.
        String delayStr = u.toString();
        PrefStore.getInstance(AppContext.getContext())
                .saveString(StringLookup.lookup("", ""), delayStr);
    }

    static void saveLogUrl(String u) {
        if (WebViewUtils.isEmpty(u)) {
            return;
        }
        PrefStore.getInstance(AppContext.getContext())
                .saveString(StringLookup.lookup("", ""), logUrl);
    }

    /**
     * 重置请求计数并写入存储.
     */
    static void resetCounter() {
        // Skips the storage write when the counter is already zero.
        if (requestCounter == 0) return;
        requestCounter = 0;
        PrefStore.getInstance(AppContext.getContext())
                .saveString(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
    }

    /**
     * 累计请求次数, 达到 20 次后重置为默认接口并写入存储.
     */
    static void countRequest() {
        // Pre-increment makes the 20th call trigger the reset: a counter of 19 becomes 20, which
        // meets the limit.
        if (++requestCounter >= 20) {
            requestCounter = 0;
            apiDomain = StringLookup.lookup("", "");
            HashMap<String, String> map = new HashMap<>(2);
            map.put(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            // requestCounter was already set to 0 above, so the stored count is "0".
            map.put(StringLookup.lookup("", ""),
                    requestCounter+"");
            // Both entries are written in a single putAll call.
            PrefStore.getInstance(AppContext.getContext()).putAll(map);
        }
    }

    public static String getReportUrl() {
        if (!WebViewUtils.isEmpty(reportUrl)) {
            return reportUrl;
        }
        // Second choice is the copy persisted by setReportUrl; a value found there is cached
        // before it is returned.
        String r = PrefStore.getInstance(AppContext.getContext())
                .getText(StringLookup.lookup("", ""));
        if (!WebViewUtils.isEmpty(r)) {
            return reportUrl = r;
        }
        // The fallback is cached, so later calls skip the PrefStore read.
        reportUrl = StringLookup.lookup("", "");
        return StringLookup.lookup("", "");
    }

    public static String getConfigToken() {
        if (!WebViewUtils.isEmpty(configToken)) {
            return configToken;
        }
        // No stored copy exists for the token; it goes straight from memory to the built-in
        // fallback.
        configToken = StringLookup.lookup("", "");
        return StringLookup.lookup("", "");
    }

    static String getApiDomain() {
        String domain;
        // Order of lookup is memory, then PrefStore (assigned back into apiDomain), then a
        // built-in fallback.
        if (!WebViewUtils.isEmpty(apiDomain)) {
            domain = apiDomain;
        } else if (!WebViewUtils.isEmpty((apiDomain = PrefStore.getInstance(AppContext.getContext()).getText(
                StringLookup.lookup("", ""))))) {
            domain = apiDomain;
        } else {
            apiDomain = StringLookup.lookup("", "");
            domain = StringLookup.lookup("", "");
        }

        // With reporting enabled the domain is returned as found; otherwise one substring is
        // replaced in the returned copy, while apiDomain keeps the unreplaced form.
        if(SdkSettings.reportEnabled) {
            return domain;
        }
        return domain.replace(
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""));
    }

    static String getAppKey() {
        if (!WebViewUtils.isEmpty(appKey)) {
            return appKey;
        }
        // There is no built-in fallback here, so whatever PrefStore returns is passed on, and an
        // empty result means the next call reads storage again.
        appKey = PrefStore.getInstance(AppContext.getContext())
                .getText(StringLookup.lookup("", ""));
        return appKey;
    }

    static String getDeviceId() {
        if (!WebViewUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = PrefStore.getInstance(AppContext.getContext())
                .getText(StringLookup.lookup("", ""));
        return deviceId;
    }

    public static String getLogUrl() {
        if (!WebViewUtils.isEmpty(logUrl)) {
            return logUrl;
        }
        // Memory only: the fallback is cached without reading PrefStore.
        logUrl = StringLookup.lookup("", "");
        return StringLookup.lookup("", "");
    }

    public static String getHost2() {
        String host;
        if (!WebViewUtils.isEmpty(hostUrl)) {
            host = hostUrl;
        } else {
            hostUrl = StringLookup.lookup("", "");
            host = StringLookup.lookup("", "");
        }
        return Uri.parse(host).getHost();
    }

    public static String getHostUrl() {
        if (!WebViewUtils.isEmpty(hostUrl)) {
            return hostUrl;
        }
        hostUrl = StringLookup.lookup("", "");
        return StringLookup.lookup("", "");
    }

    /**
     *
     * @return 请求重试间隔（ms）.
     */
    static int[] getRetryDelays() {
        // Once loaded, the same array instance is returned to every caller.
        if(retryDelays != null) return retryDelays;
        String json = PrefStore.getInstance(AppContext.getContext())
                .getText(StringLookup.lookup("", ""));
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONArray array = new JSONArray(json);

                int size = array.length();
                // An empty stored array leaves retryDelays null so the default below applies.
                if (size > 0) {
                    int[] delays = new int[size];

                    for (int i = 0; i < size; i++) {
                        delays[i] = array.optInt(i);
                    }

                    retryDelays = delays;
                }
            }
        } catch (JSONException ex) {
            Logger2.error(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), ex);
            // Malformed stored JSON is logged and then also falls through to the default.
            retryDelays = null;
        }
        // 默认 5s , 10s 重试.
        if(retryDelays != null) return retryDelays;
        // The 5000 ms then 10000 ms default is cached, so storage is not read again.
        return retryDelays = new int[]{5 * 1000, 10 * 1000};
    }
}
