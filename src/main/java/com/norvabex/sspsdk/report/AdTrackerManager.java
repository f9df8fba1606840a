/*
 * Sends ad tracking requests. reportAdList sends one event per ad in a response, and
 * reportAllTypes sends four event types for a single ad. Both go through reportEvent, which builds
 * one request per URL that the ad reports. reportJson instead reads URLs from a JSON config
 * section chosen by an AdField. It fills a parameter macro in marked URLs, signs each URL
 * according to its event name, and submits it. Every request ends in
 * NetworkManager.submitWithRetry, and the class is used as a lazily created singleton.
 */
package com.norvabex.sspsdk.report;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.ad.info.AdSlot3;
import com.norvabex.sspsdk.ad.info.UrlSigner;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ParamKey;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.network.NetworkManager;
import com.norvabex.sspsdk.network.Request2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdTrackerManager {
    /**
     * volatile makes the double-checked locking below hand other threads a fully constructed
     * instance.
     */
    private static volatile AdTrackerManager instance;

    public static AdTrackerManager getInstance() {
        if (instance != null) {
            return instance;
        }

        // The second null check inside the lock keeps two threads that both passed the first check
        // from creating two instances.
        synchronized (HttpResponse.class) {
            if (instance == null) {
                instance = new AdTrackerManager();
            }
            return instance;
        }
    }

    void reportAllTypes(@NonNull AdField adField, @NonNull AdInfo2 adInfo) {
        adInfo.getCacheKey();
        // The four event types are sent in this order. An exception in one skips the ones after it
        // and is logged rather than thrown to the caller.
        try {
            reportEvent(adField, adInfo, StringLookup.lookup("", ""));
            reportEvent(adField, adInfo, StringLookup.lookup("", ""));
            reportEvent(adField, adInfo, StringLookup.lookup("",
                    "" ));
            reportEvent(adField, adInfo, StringLookup.lookup("", ""));
        } catch (Exception e) {
            Logger2.error(StringLookup.lookup("",""),
                    StringLookup.lookup("", ""), e);
        }
    }

    public void reportAdList(@NonNull AdSlot3 response) {
        List<AdInfo2> adInfoList = response.getSlots();
        // A null list or a priority of 1 sends nothing. Otherwise each ad gets one event of the
        // same type under AdField.RESPONSE.
        if (adInfoList == null || response.getPriority() == 1) {
            return;
        }
        for (AdInfo2 adInfo : adInfoList) {
                reportEvent(AdField.RESPONSE, adInfo, StringLookup.lookup("", ""));
        }
    }

    /**
     * Parse failures and a missing section both return silently. paramsMap belongs to the caller
     * and is changed in place: EXTRA_PARAMS and PARAM_PREFIX are put into it.
     */
    void reportJson(AdField adField, String config, Map<ParamKey, Object> paramsMap) {
        if (WebViewUtils.isEmpty(config)) {
            return;
        }
        JSONObject jsonObject;
        JSONObject responseJson;
        try {
            jsonObject = new JSONObject(config);
            responseJson = jsonObject.optJSONObject(adField.getKey());
        } catch (Exception e) {
            e.getMessage();
            return;
        }
        if (responseJson == null) {
            return;
        }
        responseJson.toString();
        // Each key of the section is an event name mapped to an array of URLs; keys whose value is
        // not an array are skipped.
        Iterator keys = responseJson.keys();
        while (keys.hasNext()) {
            String event = String.valueOf(keys.next());
            JSONArray eventArr = responseJson.optJSONArray(event);
            if (eventArr == null) {
                continue;
            }
            for (int i = 0, size = eventArr.length(); i < size; ++i) {
                String url = eventArr.optString(i);
                // Only URLs that contain the marker string have their macro replaced. If the
                // replacement fails, the URL is kept unchanged and still goes on to be signed and
                // sent.
                if (url.contains(StringLookup.lookup("", ""))) {
                    try {
                        JSONObject galileoJson = jsonObject.optJSONObject(StringLookup.lookup("",
                                ""));
                        if (galileoJson != null) {
                            // EXTRA_PARAMS is written only when present, so otherwise a value put
                            // for an earlier URL stays in the map.
                            paramsMap.put(ParamKey.EXTRA_PARAMS, galileoJson);
                        }
                        paramsMap.put(ParamKey.PARAM_PREFIX,
                                jsonObject.optString(StringLookup.lookup("", "")));
                        url = replaceMacros(url, paramsMap);
                    } catch (Exception e) {
                        e.toString();
                    }
                }

                // One event name is signed with signRequest and another with signUrl; every other
                // event has its timestamp replaced and is then signed.
                if (StringLookup.lookup("", "").equals(event)) {
                    url = UrlSigner.signRequest(url);
                } else if (StringLookup.lookup("", "").equals(event)) {
                    url = UrlSigner.signUrl(url);
                } else {
                    url = UrlSigner.replaceTimestampAndSign(url);
                }
                Request2 request = new Request2.Builder()
                        .setMethod(StringLookup.lookup("", "")).setStatusCodes(new int[] {10000})
                        .setUrl(url).build();
                NetworkManager.getInstance().submitWithRetry(request);
            }
        }
    }

    /**
     * A null list from getStatValues means there is nothing to send. Each URL gets its own
     * request, with a JumpCallback that carries the ad, the URL and the event.
     */
    private void reportEvent(AdField adField, AdInfo2 adInfo, String evt) {
        List<String> eventList = adInfo.getStatValues(evt, adField);
        if (eventList == null) {
            return;
        }
        for (String url : eventList) {
            Request2.Builder builder = new Request2.Builder()
                    .setMethod(StringLookup.lookup("", "")).setUrl(url)
                    .setStatusCodes(adInfo.getSizeArray())
                    .setCallback(new JumpCallback(this, adInfo, url, evt));
            Request2 request = builder.build();
            // For this one event type, the ad's headers are attached unless the URL contains the
            // given marker.
            if (StringLookup.lookup("", "").equals(evt)) {
                if (!url.contains(StringLookup.lookup("",
                        ""))) {
                    request.setHeaders(adInfo.getHeaders());
                }
            }
            // When waitOffset is 1, each URL is also recorded with FeedbackManager under the ad's
            // position before it is submitted.
            if (adInfo.getWaitOffset() == 1) {
                FeedbackManager.getInstance().record(
                        adInfo.getPosition(),
                        StringLookup.lookup("", ""), url);
            }
            NetworkManager.getInstance().submitWithRetry(request);
        }
    }

    /**
     * Builds the encoded parameter string from device info and the given params
     * and substitutes it into the url.
     */
    @NonNull
    private String replaceMacros(String url, Map<ParamKey, Object> paramsMap) {
        // Device values go in first and content values next; entries may be null when paramsMap
        // lacks them.
        Map<String, Object> paramMap = new HashMap<>(8);

        String auxId = DeviceInfo.getInstance().getAuxId();
        paramMap.put(StringLookup.lookup("", ""), auxId);

        String oaid = DeviceInfo.getInstance().getOaid();
        paramMap.put(StringLookup.lookup("", ""), oaid);

        Integer isSecure = DeviceInfo.getInstance().getSecureSetting();
        paramMap.put(StringLookup.lookup("", ""), isSecure);

        Object contentTitle = paramsMap.get(ParamKey.CONTENT_TITLE);
        paramMap.put(StringLookup.lookup("", ""), contentTitle);

        Object contentType = paramsMap.get(ParamKey.CONTENT_TYPE);
        paramMap.put(StringLookup.lookup("", ""), contentType);

        Object playTime = paramsMap.get(ParamKey.PLAY_TIME);
        paramMap.put(StringLookup.lookup("", ""), playTime);

        JSONObject galileoJson = (JSONObject) paramsMap.get(ParamKey.EXTRA_PARAMS);
        if (galileoJson != null) {
            Iterator keys = galileoJson.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // put replaces any existing value, so an extra-params key with the same name as an
                // earlier entry overwrites it.
                paramMap.put(key, galileoJson.optString(key, ""));
            }
        }

        String galileo = (String) paramsMap.get(ParamKey.PARAM_PREFIX);
        if (galileo != null) {
            // When a prefix is present it is placed in front of the query string; otherwise the
            // query string stands alone.
            galileo = galileo + CommonUtils.buildQueryString(paramMap, StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""),
                    true);
        } else {
            galileo = CommonUtils.buildQueryString(paramMap, StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""),
                    true);
        }

        // The whole string, prefix included, is URL-encoded once more after buildQueryString.
        String encodeGalileo = CommonUtils.urlEncode(galileo);

        // replaceFirst reads its first argument as a regular expression and changes only the first
        // match.
        return url.replaceFirst(StringLookup.lookup("", ""),
                encodeGalileo);
    }
}
