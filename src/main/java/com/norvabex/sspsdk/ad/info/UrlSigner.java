/*
 * Builds and signs tracking and reporting URLs for ads. Per-slot link templates are parsed from a
 * JSON config into a UrlBuilder. Macros in a URL are then replaced with device, slot, ad and click
 * data, or extra query data is appended. Finally a timestamp and a signature pair are added as
 * query parameters. Every signing path calls computeSignPair on a URL that already holds the
 * parameters it must cover, and then writes the pair back through appendSignedParam.
 */
package com.norvabex.sspsdk.ad.info;

import app.strings.StringLookup;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.cache3.ConfigCache;
import com.norvabex.sspsdk.report.AdField;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.AdFormat;
import com.norvabex.sspsdk.constant.ParamKey;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.device.SimulatorDetector;
import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.prefs.PrefStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless helper: all members are static, and the only fields are the built-in parameter-name
 * lists used when no stored signing config exists.
 */
public class UrlSigner {

    /**
     * Built-in names of the query parameters whose values are hashed, in hashing order, for the
     * first looked-up sign type in computeSignPair.
     */
    private static final String[] paramNamesPrimary = new String[]{
            StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""),
            StringLookup.lookup("", ""), StringLookup.lookup("", "")};

    /**
     * Built-in hashed parameter names for the second looked-up sign type.
     */
    private static final String[] paramNamesAlt = new String[]{
            StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""),
            StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", "")};

    /**
     * Built-in hashed parameter names for every other sign type.
     */
    private static final String[] paramNamesDefault = new String[]{
            StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""),
            StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""),
            StringLookup.lookup("", "")};

    /**
     * Reads the entry for slot key uk from monitorLinks and returns a configured builder. It
     * returns null when monitorLinks is null, when the entry is missing, or when the entry lacks
     * either its parameter-name array or its parameter object.
     */
    static UrlBuilder parseSlotConfig(String uk, JSONObject monitorLinks) {
        if (monitorLinks == null) {
            return null;
        }

        JSONObject slotToken = monitorLinks.optJSONObject(uk);
        if (slotToken == null) {
            return null;
        }

        JSONArray paramArray = slotToken.optJSONArray(StringLookup.lookup("", ""));
        if (paramArray == null) {
            return null;
        }

        JSONObject params = slotToken.optJSONObject(StringLookup.lookup("", ""));
        if (params == null) {
            return null;
        }

        // Check url type to create appropriate url builder.
        UrlBuilder urlBuilder;
        // The slot key alone picks the builder subclass: two specific keys get their own builders,
        // and any other key gets the plain UrlBuilder.
        if (StringLookup.lookup("", "").equals(uk)) {
            urlBuilder = new FallbackUrlBuilder();
        } else if (StringLookup.lookup("", "").equals(uk)) {
            urlBuilder = new VariantUrlBuilder();
        } else {
            urlBuilder = new UrlBuilder();
        }

        // Populate url builder parameters.
        urlBuilder.params = CommonUtils.jsonToMap(params);
        // The null fallback leaves baseUrl null rather than empty when the entry has no such
        // field.
        urlBuilder.baseUrl = slotToken.optString(StringLookup.lookup("", ""), null);
        // Parameter keys are added in array order, so the builder sees them in the order the
        // config lists them.
        for (int i = 0; i < paramArray.length(); i++) {
            urlBuilder.paramKeys.add(paramArray.optString(i));
        }

        // Get extra params from the json object.
        JSONObject adidExtra = slotToken.optJSONObject(StringLookup.lookup("", ""));
        // Extra params are optional; when the object is absent, extraParams is not assigned here.
        if (adidExtra != null) {
            urlBuilder.extraParams = new HashMap<>(adidExtra.length());
            for (Iterator<String> it = adidExtra.keys(); it.hasNext(); ) {
                String key = String.valueOf(it.next());
                Map<String, Object> timeout = CommonUtils.jsonToMap(adidExtra.optJSONObject(key));
                // A key whose nested object yields an empty map is dropped, so extraParams only
                // holds non-empty maps.
                if (!timeout.isEmpty()) {
                    urlBuilder.extraParams.put(key, timeout);
                }
            }
        }
        return urlBuilder;
    }

    /**
     * Adds a seconds timestamp, then signs the URL. If any step throws, the URL is returned with
     * whatever parameters were already added.
     */
    public static String signRequest(String url) {
        try {
            // Integer division truncates milliseconds to seconds, e.g. 12345678 ms gives "12345".
            String ts = "" + CommonUtils.nowMillis() / 1000;
            // The timestamp goes in before signing so that, if its name is in the hashed list, the
            // signature covers it.
            url = appendSignedParam(url, StringLookup.lookup("", ""), ts);
            Pair<String, String> uk = computeSignPair(url, StringLookup.lookup("", ""));
            url = appendSignedParam(url, StringLookup.lookup("", ""), uk.first);
            url = appendSignedParam(url, StringLookup.lookup("", ""), uk.second);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Replaces timestamp macros with the current time and signs urls of known hosts.
     */
    public static @NonNull
    String replaceTimestampAndSign(String url) {
        try {
            // Unlike signRequest, the macros get the raw millisecond value, not seconds.
            String ts = String.valueOf(System.currentTimeMillis());
            url = url.replace(StringLookup.lookup("", ""), ts);
            url = url.replace(StringLookup.lookup("", ""), ts);
            url = url.replace(StringLookup.lookup("", ""), ts);
            url = url.replace(StringLookup.lookup("", ""), ts);
            url = url.replace(StringLookup.lookup("", ""), ts);

            // Only append signed params for known hosts.
            if (url.contains(ConfigCache.getHost2()) || url.contains(StringLookup.lookup("", ""))) {
                Pair<String, String> uk = computeSignPair(url, StringLookup.lookup("", ""));
                url = appendSignedParam(url, StringLookup.lookup("", ""), uk.first);
                url = appendSignedParam(url, StringLookup.lookup("", ""), uk.second);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Replaces macros in oldUrl with the device unique id, the device id, slot link, ad format
     * code, countdown, request id and, for click fields, touch coordinates. It does not sign the
     * result.
     */
    static String buildSignedUrl(AdField field, String oldUrl, AdInfo2 adInfo, AdSlot2 adSlot) {
        String url = oldUrl;
        String oaid = DeviceInfo.getInstance().getUniqueId();
        // Three different macros all take the same unique id value.
        url = url.replace(StringLookup.lookup("", ""), oaid);
        url = url.replace(StringLookup.lookup("", ""), oaid);
        url = url.replace(StringLookup.lookup("", ""), oaid);

        String deviceId = DeviceInfo.getInstance().getDeviceId();
        url = url.replace(StringLookup.lookup("", ""), deviceId);

        // Slot macros are left untouched when no slot is given.
        if (adSlot != null) {
            // The slot link is read again before each replacement, and it fills three different
            // macros.
            String adSlotId = adSlot.getLink();
            url = url.replace(StringLookup.lookup("", ""), adSlotId);
            adSlotId = adSlot.getLink();
            url = url.replace(StringLookup.lookup("", ""), adSlotId);
            adSlotId = adSlot.getLink();
            url = url.replace(StringLookup.lookup("", ""), adSlotId);
        }

        AdFormat adFormat = adInfo.getCategory();
        // With no category, the format macro stays in the URL.
        if (adFormat != null) {
            String adFormatParam = adFormat.getCode();
            url = url.replace(StringLookup.lookup("", ""), adFormatParam);
        }
        if (ActionType.WEB_PAGE.equals(adInfo.getTemplateType())) {
            String smid = StringLookup.lookup("", "");
            url = url.replace(StringLookup.lookup("", ""), smid);
        }

        // The counter is divided by 1000 with integer truncation, e.g. 5500 becomes "5".
        String countdown = String.valueOf(adInfo.getCounter() / 1000); // In seconds.
        url = url.replace(StringLookup.lookup("", ""), countdown);
        String requestId = adInfo.getAttributeValue(ParamKey.REQUEST_ID);
        url = url.replace(StringLookup.lookup("", ""), requestId);

        // Extra macros for this field.
        if (AdField.CLICK.equals(field)) {
            String t = adInfo.getAttributeValue(ParamKey.DOWN_X);
            url = url.replace(StringLookup.lookup("", ""), t);
            t = adInfo.getAttributeValue(ParamKey.DOWN_Y);
            url = url.replace(StringLookup.lookup("", ""), t);
            t = adInfo.getAttributeValue(ParamKey.UP_X);
            url = url.replace(StringLookup.lookup("", ""), t);
            t = adInfo.getAttributeValue(ParamKey.UP_Y);
            url = url.replace(StringLookup.lookup("", ""), t);
            t = adInfo.getAttributeValue(ParamKey.AREA_WIDTH);
            url = url.replace(StringLookup.lookup("", ""), t);
            t = adInfo.getAttributeValue(ParamKey.AREA_HEIGHT);
            url = url.replace(StringLookup.lookup("", ""), t);
            // The last click macro gets one of two looked-up constants, chosen by whether the
            // format is DEFAULT.
            if (AdFormat.DEFAULT.equals(adFormat)) {
                t = StringLookup.lookup("", "");
                url = url.replace(StringLookup.lookup("", ""), t);
            } else {
                t = StringLookup.lookup("", "");
                url = url.replace(StringLookup.lookup("", ""), t);
            }
        }
        return url;

    }

    /**
     * Fills three attribute macros. It then appends one encoded value made of the ad's base URL
     * plus a query string built from device, error and interaction data.
     */
    static String buildQueryParams(String oldUrl, AdField field, @NonNull AdInfo2 adInfo) {
        String url = oldUrl;
        String siteId = adInfo.getAttributeValue(ParamKey.SITE_ID);
        url = url.replace(StringLookup.lookup("", ""), siteId);
        String popupAction = adInfo.getAttributeValue(ParamKey.POPUP_ACTION);
        url = url.replace(StringLookup.lookup("", ""), popupAction);
        String clickAction = adInfo.getAttributeValue(ParamKey.CLICK_ACTION);
        url = url.replace(StringLookup.lookup("", ""), clickAction);

        // Insertion order is not kept by HashMap, so the parameter order in the built query string
        // is not fixed by this code.
        Map<String, Object> queryMap = new HashMap<>(32);
        queryMap.put(StringLookup.lookup("", ""), DeviceInfo.getInstance().getAuxId());
        queryMap.put(StringLookup.lookup("", ""), DeviceInfo.getInstance().getOaid());
        queryMap.put(StringLookup.lookup("", ""),
                DeviceInfo.getInstance().getSecureSetting());
        // The simulator flag is stored as one of two looked-up constants, not as a boolean.
        queryMap.put(StringLookup.lookup("", ""),
                SimulatorDetector.getInstance().isSimulator() ? StringLookup.lookup("", "")
                        : StringLookup.lookup("", ""));
        queryMap.put(StringLookup.lookup("", ""), adInfo.getErrorCode());
        // Only a skipTime of exactly 1 sets the flag; any other value stores an empty string.
        queryMap.put(StringLookup.lookup("", ""), adInfo.skipTime == 1 ? StringLookup.lookup("", "") : "");

        // Landing, slot-type and interaction entries are added only for interaction and click
        // reports.
        if (AdField.INTERACTION.equals(field) || AdField.CLICK.equals(field)) {
            if (ActionType.WEB_PAGE.equals(adInfo.getTemplateType()) || ActionType.DEEPLINK.equals(adInfo.getTemplateType())) {
                String landingPage = adInfo.getExtras().optString(StringLookup.lookup("", ""));
                // A missing or empty landing page gets its own constant; otherwise the value
                // records whether the page is a web URL.
                if (TextUtils.isEmpty(landingPage)) {
                    queryMap.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                } else {
                    queryMap.put(StringLookup.lookup("", ""),
                            WebViewUtils.isWebUrl(landingPage) ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));

                }
                queryMap.put(StringLookup.lookup("", ""), adInfo.isAvailable() ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
            }

            // The slot type is reported for deeplink and download templates, so a deeplink ad gets
            // both this and the landing-page entries.
            if (ActionType.DEEPLINK.equals(adInfo.getTemplateType()) || ActionType.DOWNLOAD.equals(adInfo.getTemplateType())) {
                queryMap.put(StringLookup.lookup("", ""), adInfo.getAdSlotType());
            }
            // The interaction source, type and area are sent only for interaction reports, not for
            // clicks.
            if (AdField.INTERACTION.equals(field)) {
                String fontfamily = adInfo.getAttributeValue(ParamKey.INTERACTION_SOURCE);
                queryMap.put(StringLookup.lookup("", ""), fontfamily);
                fontfamily = adInfo.getAttributeValue(ParamKey.INTERACTION_TYPE);
                queryMap.put(StringLookup.lookup("", ""), fontfamily);
                fontfamily = adInfo.getAttributeValue(ParamKey.INTERACTION_AREA);
                queryMap.put(StringLookup.lookup("", ""), fontfamily);
            }
        }
        // The base URL and query string are URL-encoded together, so the whole payload reaches the
        // outer URL as a single parameter value.
        url += StringLookup.lookup("", "") +
                CommonUtils.urlEncode(adInfo.getBaseUrl() + CommonUtils.buildQueryString(queryMap,
                        StringLookup.lookup("", ""), StringLookup.lookup("", ""), true));

        return url;
    }

    // Appends a timestamp and the signature to the url.
    public static String signUrl(String url) {
        try {
            // The timestamp is in seconds, as in signRequest, and is added before signing.
            String ts = "" + CommonUtils.nowMillis() / 1000;

            url = appendSignedParam(url, StringLookup.lookup("", ""), ts);
            Pair<String, String> uk = computeSignPair(url, StringLookup.lookup("", ""));
            url = appendSignedParam(url, StringLookup.lookup("", ""), uk.first);
            url = appendSignedParam(url, StringLookup.lookup("", ""), uk.second);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    // Computes the signature pair that is appended to signed urls.
    private static Pair<String, String> computeSignPair(String url, String type) {
        String appendStr = StringLookup.lookup("", "");
        String uaString;

        // The sign type picks which stored preference holds an override config.
        if (StringLookup.lookup("", "").equals(type)) {
            uaString = PrefStore.getInstance(AppContext.getContext()).getText(StringLookup.lookup("", ""));
        } else if (StringLookup.lookup("", "").equals(type)) {
            uaString = PrefStore.getInstance(AppContext.getContext()).getText(StringLookup.lookup("", ""));
        } else {
            uaString = PrefStore.getInstance(AppContext.getContext()).getText(StringLookup.lookup("", ""));
        }
        String[] uaArray = null;
        if (!TextUtils.isEmpty(uaString)) {
            uaArray = uaString.split(StringLookup.lookup("", ""));
        }

        // A stored config overrides the built-in parameter names and salt.
        String[] paramNames;
        String salt;
        // Only a stored value that splits into exactly three parts is used: prefix, parameter-name
        // list and salt. Any other shape falls back to the built-in names and salt for the type.
        if (uaArray != null && uaArray.length == 3) {
            appendStr = uaArray[0];
            paramNames = uaArray[1].split(StringLookup.lookup("", ""));
            salt = uaArray[2];
        } else if (type.equals(StringLookup.lookup("", ""))) {
            paramNames = paramNamesPrimary;
            salt = StringLookup.lookup("", "");
        } else if (type.equals(StringLookup.lookup("", ""))) {
            paramNames = paramNamesAlt;
            salt = StringLookup.lookup("", "");
        } else {
            paramNames = paramNamesDefault;
            salt = StringLookup.lookup("", "");
        }

        StringBuilder builder = new StringBuilder();
        Uri uri = Uri.parse(url);
        for (String param : paramNames) {
            String value = uri.getQueryParameter(param);
            // Absent or empty parameters are skipped with no separator, so the hashed text is just
            // the present values joined together.
            if (!TextUtils.isEmpty(value)) {
                builder.append(value);
            }
        }

        builder.append(salt);

        String res = CommonUtils.md5Hex(builder.toString());
        // With a non-default prefix or the matching sign type, the digest is cut to characters 8
        // through 14, seven characters in all.
        if (!StringLookup.lookup("", "").equals(appendStr)
                || StringLookup.lookup("", "").equals(type)) {
            res = res.substring(8, 15);
        }
        return new Pair<>(appendStr, res);
    }

    /**
     * Sets the given query parameter in the url, replacing an existing value or appending it.
     */
    private static String appendSignedParam(String url, String key, String value) {
        int hash;
        String hashedValue;
        try {
            // Text from this marker onward is split off before editing and appended back
            // afterward, so the parameter always lands before it.
            hash = url.indexOf(StringLookup.lookup("", ""));
            if (hash != -1) {
                hashedValue = url.substring(0, hash);
            } else {
                hashedValue = url;
            }

            // The key is placed into the regex as is, so the pattern matches an existing
            // occurrence of that parameter in the head of the URL.
            Pattern re = Pattern.compile(StringLookup.lookup("", "") + key + StringLookup.lookup("", ""));
            Matcher mc = re.matcher(hashedValue);
            // Only the first match is replaced, and the value is URL-encoded both when it replaces
            // an existing value and when it is appended.
            if (mc.find()) {
                hashedValue = mc.replaceFirst(StringLookup.lookup("", "") + CommonUtils.urlEncode(value));
            } else {
                // The joining separator depends on whether the head already contains a looked-up
                // marker.
                hashedValue +=
                        (hashedValue.contains(StringLookup.lookup("", "")) ? StringLookup.lookup("", "") : StringLookup.lookup("", "")) +
                                key + StringLookup.lookup("", "") + CommonUtils.urlEncode(value);
            }
            if (hash != -1) {
                // The split-off tail is reattached unchanged.
                hashedValue += url.substring(hash);
            }
            return hashedValue;
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }
}
