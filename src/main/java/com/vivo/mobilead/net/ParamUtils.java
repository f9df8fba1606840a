/*
 * Builds and rewrites URL query strings, and fills a parameter map with device, OS and SDK values
 * for ad requests. appendParams hands each map entry to addParam. When a value carries nested
 * pairs, addParam appends its first part through appendParam and sends the rest through
 * parseParams back into appendParams, so the two public methods recurse into each other.
 * addCommonParams gathers values from several singleton helpers into the caller's map. pickParams
 * and getSensitiveKeys let callers pull a chosen subset of keys out of such a map.
 */
package com.vivo.mobilead.net;

import strings.StringLookup;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import ads.sdkinit.AdSdkManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.PhoneInfoUtil;
import com.vivo.mobilead.util.ScreenUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParamUtils {
    /**
     * The eight keys handed out by getSensitiveKeys; the array itself is returned, so a caller
     * that writes into it changes it for every later caller.
     */
    private static String[] paramNames = {StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", "")};

    /**
     * A null url or null map returns the url unchanged. Entries with a null key are skipped, but a
     * null value still reaches addParam. Parameters are appended in the map's iteration order,
     * which for the HashMap built by parseParams is unspecified.
     */
    public static String appendParams(String sourceUrl, Map<String, String> replaceParams) {
        if (sourceUrl == null || replaceParams == null) {
            return sourceUrl;
        }
        for (Map.Entry<String, String> e : replaceParams.entrySet()) {
            String paramKey = e.getKey();
            String paramValue = e.getValue();
            if (paramKey != null) {
                sourceUrl = addParam(sourceUrl, paramKey, paramValue);
            }
        }
        // This runs once after all pairs are appended, and also inside every nested call.
        // replaceFirst treats its first argument as a regular expression, not literal text.
        if (!sourceUrl.contains(StringLookup.lookup("", ""))) {
            sourceUrl = sourceUrl.replaceFirst(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
        return sourceUrl;
    }

    /**
     * Encodes name and value and concatenates them onto the url with two looked-up separators.
     * Existing parameters are not checked, so a repeated name is appended again. If encoding
     * throws, the raw text is used after printing the stack trace. A null value stays null, and
     * string concatenation writes it as the text null.
     */
    private static String appendParam(String sourceUrl, String paramsName, String pramsValue) {
        if (paramsName == null) {
            return sourceUrl;
        }
        String key = paramsName;
        String value = pramsValue;
        try {
            key = URLEncoder.encode(paramsName, StringLookup.lookup("", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value != null) {
            try {
                value = URLEncoder.encode(pramsValue, StringLookup.lookup("", ""));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return sourceUrl + StringLookup.lookup("", "") + key + StringLookup.lookup("", "") + value;
    }

    /**
     * Returns an empty map, never null, for null or blank input. Each regex match gives group 1 as
     * the name and group 2 as the value. A repeated name keeps the last match's value.
     */
    private static Map<String, String> parseParams(String paramStr) {
        Map<String, String> params = new HashMap<>();
        if (paramStr != null && paramStr.trim().length() > 0) {
            Pattern pattern = Pattern.compile(StringLookup.lookup("", ""));
            Matcher matcher = pattern.matcher(paramStr);
            while (matcher.find()) {
                String paramsName = matcher.group(1);
                String paramsValue = matcher.group(2);
                params.put(paramsName, paramsValue);
            }
        }
        return params;
    }

    /**
     * A null or empty name returns the url unchanged, and a null value takes the plain path below.
     */
    public static String addParam(String url, String paramsName, String pramsValue) {
        if (TextUtils.isEmpty(paramsName)) {
            return url;
        }
        String[] splitParamVal = null;
        if (pramsValue != null && pramsValue.trim().length() > 0) {
            // split drops trailing empty strings, so a value that only ends with the separator
            // gives one piece and is appended whole.
            splitParamVal = pramsValue.split(StringLookup.lookup("", ""));
        }
        if (splitParamVal != null && splitParamVal.length > 1) {
            String baseUrl = appendParam(url, paramsName, splitParamVal[0]);
            // The first piece always starts at index 0, and substring skips exactly one character
            // after it. For example, a 3-character first piece makes this substring(4), and the
            // remainder is parsed into pairs that are appended after the first value.
            Map<String, String> subParams = parseParams(pramsValue.substring(splitParamVal[0].length() + 1));
            String newUrl = appendParams(baseUrl, subParams);
            return newUrl;
        }
        String newUrl2 = appendParam(url, paramsName, pramsValue);
        return newUrl2;
    }

    public static void addCommonParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        // One try covers every put, so an exception from any helper stops the remaining puts and
        // is only printed. The map keeps the entries already added.
        try {
            params.put(StringLookup.lookup("", ""), urlEncode(Build.VERSION.RELEASE));
            params.put(StringLookup.lookup("", ""), urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
            params.put(StringLookup.lookup("", ""), urlEncode(String.valueOf(Build.MANUFACTURER)));
            params.put(StringLookup.lookup("", ""), urlEncode(String.valueOf(System.currentTimeMillis())));
            params.put(StringLookup.lookup("", ""), SystemUtils.getProductName());
            // When the SDK context is null, none of the screen, model, network, language, carrier,
            // orientation, battery or time zone keys are set.
            Context context = AdSdkManager.getInstance().getContext();
            if (context != null) {
                params.put(StringLookup.lookup("", ""), urlEncode(String.valueOf(PhoneInfoUtil.getInstance(context).getScreenWidth())));
                params.put(StringLookup.lookup("", ""), urlEncode(String.valueOf(PhoneInfoUtil.getInstance(context).getScreenHeight())));
                params.put(StringLookup.lookup("", ""), urlEncode(PhoneInfoUtil.getInstance(context).getModel()));
                params.put(StringLookup.lookup("", ""), String.valueOf(PhoneInfoUtil.getInstance(context).getDensity()));
                params.put(StringLookup.lookup("", ""), String.valueOf(PhoneInfoUtil.getInstance(context).getDensityDpi()));
                params.put(StringLookup.lookup("", ""), urlEncode(String.valueOf(NetworkUtils.getNetworkType(AdSdkManager.getInstance().getContext()))));
                params.put(StringLookup.lookup("", ""), urlEncode(PhoneInfoUtil.getInstance(context).getLanguage()));
                params.put(StringLookup.lookup("", ""), DeviceInfo.getInstance().getDeviceTag());
                String gaid = PhoneInfoUtil.getInstance(context).getGaid();
                // Both advertising ids are added only when non-empty, so their keys are absent
                // rather than set to empty text.
                if (!TextUtils.isEmpty(gaid)) {
                    params.put(StringLookup.lookup("", ""), urlEncode(gaid));
                }
                String oaid = DeviceInfo.getInstance().getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    params.put(StringLookup.lookup("", ""), urlEncode(oaid));
                }
                params.put(StringLookup.lookup("", ""), PhoneInfoUtil.getInstance(context).getCarrier());
                params.put(StringLookup.lookup("", ""), String.valueOf(PhoneInfoUtil.getInstance(context).getOrientation()));
                params.put(StringLookup.lookup("", ""), String.valueOf(PhoneInfoUtil.getInstance(context).getBatteryLevel()));
                params.put(StringLookup.lookup("", ""), PhoneInfoUtil.getInstance(context).getTimeZone());
            }
            params.put(StringLookup.lookup("", ""), String.valueOf(6170));
            params.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            params.put(StringLookup.lookup("", ""), String.valueOf(3));
            params.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            params.put(StringLookup.lookup("", ""), urlEncode(String.valueOf(VivoAdManager.getInstance().getMediaId())));
            // Starting from empty text means that with no context the fallback below always runs.
            String imei = "";
            if (context != null) {
                imei = DeviceInfo.getInstance().getImei();
            }
            // Without a usable id, fall back to the stored one and report whether the permission is granted.
            if (TextUtils.isEmpty(imei) || StringLookup.lookup("", "").equals(imei)) {
                imei = ConfigManager.getInstance().getDeviceId();
                if (context != null) {
                    int flag;
                    // Context.checkSelfPermission exists only from API 23; older releases check
                    // this process's pid and uid instead.
                    if (Build.VERSION.SDK_INT >= 23) {
                        flag = context.checkSelfPermission(StringLookup.lookup("", ""));
                    } else {
                        String str = StringLookup.lookup("", "");
                        flag = context.checkPermission(str, Process.myPid(), Process.myUid());
                    }
                    // 0 is PackageManager.PERMISSION_GRANTED, so the stored flag is 1 when granted
                    // and 0 otherwise.
                    int hasPermission = flag == 0 ? 1 : 0;
                    params.put(StringLookup.lookup("", ""), String.valueOf(hasPermission));
                }
            }
            // The id key is set on every path, even when the stored fallback is empty. Later puts
            // overwrite any earlier value under the same key.
            params.put(StringLookup.lookup("", ""), urlEncode(imei));
            params.put(StringLookup.lookup("", ""), urlEncode(DeviceInfo.getInstance().getBuildNumber()));
            // The screen value is added only when nonzero.
            if (ScreenUtils.getScreenValue() != 0) {
                params.put(StringLookup.lookup("", ""), String.valueOf(ScreenUtils.getScreenValue()));
            }
            String waid = DeviceInfo.getInstance().getWaid();
            if (!TextUtils.isEmpty(waid)) {
                params.put(StringLookup.lookup("", ""), waid);
            }
            String androidId = DeviceInfo.getInstance().getAndroidId();
            // The id-flag key is tied to this id: it is set only when the id is non-empty and a
            // context exists.
            if (!TextUtils.isEmpty(androidId)) {
                params.put(StringLookup.lookup("", ""), urlEncode(androidId));
                if (context != null) {
                    params.put(StringLookup.lookup("", ""), String.valueOf(PhoneInfoUtil.getInstance(context).getIdFlag()));
                }
            }
            // The ROM values are stored as returned, without URL encoding.
            params.put(StringLookup.lookup("", ""), DeviceInfo.getInstance().getRomVersion());
            params.put(StringLookup.lookup("", ""), DeviceInfo.getInstance().getSystemVersion());
            params.put(StringLookup.lookup("", ""), DeviceInfo.getInstance().getRomName());
            params.put(StringLookup.lookup("", ""), String.valueOf(DeviceInfo.getInstance().getRomLevel()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If encoding throws, including for a null input, the input is returned unchanged instead of
     * the exception.
     */
    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, StringLookup.lookup("", ""));
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * Returns a new map holding only the listed names that params contains. For example, params
     * {a=1, b=2} with names [b, c] gives {b=2}. Null or empty inputs give an empty map.
     */
    public static Map<String, String> pickParams(Map<String, String> params, String[] filterParamNames) {
        Map<String, String> filterParams = new HashMap<>();
        if (params != null && !params.isEmpty() && filterParamNames != null && filterParamNames.length > 0) {
            for (String name : filterParamNames) {
                if (params.containsKey(name)) {
                    filterParams.put(name, params.get(name));
                }
            }
        }
        return filterParams;
    }

    public static String[] getSensitiveKeys() {
        return paramNames;
    }
}
