/*
 * Static helpers for package and version lookup, a cached user-agent string, a hash digest, and
 * conversions between JSONObject, Map and placeholder text. Failures are swallowed and turned into
 * empty strings, or null for null input, and are logged when LogUtils.debugEnabled is on.
 * getUserAgent depends on the DalvoFenManager singleton supplying a config and a context.
 */
package util.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import app.strings.StringLookup;
import ads.monitor.DalvoFenConfig;
import ads.monitor.DalvoFenManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class CommonUtils {

    /**
     * Returns an empty string for a null context or when the lookup throws.
     */
    public static String getPackageName(Context context) {
        String packageName = "";

        try {
            if (context != null) {
                packageName = context.getPackageName();
            }
        } catch (Exception e) {
            String errorMsg = StringLookup.lookup("", "") + e.getMessage();
            LogUtils.logDebug(StringLookup.lookup("", ""), errorMsg);
        }

        return packageName;
    }

    /**
     * Null input gives null. Empty keys are skipped; opt yields null only for absent keys, so
     * explicit JSON nulls are kept as JSONObject.NULL.
     */
    public static Map<String, Object> jsonToMap(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        Iterator<String> iterator = jsonObject.keys();
        Map<String, Object> map = new HashMap<>();

        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = jsonObject.opt(key);

            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }

            map.put(key, value);
        }

        return map;
    }

    /**
     * Only a non-empty result is cached; the early empty returns below leave it unset, so the next
     * call tries again.
     */
    private static String userAgentCache;
    /**
     * 获取 userAgent
     */
    public static String getUserAgent() {
        if (!TextUtils.isEmpty(userAgentCache)) {
            return userAgentCache;
        }

        DalvoFenConfig config = DalvoFenManager.SingletonHolder.instance.getConfig();

        if (config == null) {
            return "";
        }

        String packageName;
        // A custom header name, when set, replaces the package name, and a custom header value
        // replaces the version name.
        if (TextUtils.isEmpty(config.getCustomHeaderName())) {
            packageName = getPackageName(DalvoFenManager.SingletonHolder.instance.getContext());
        } else {
            packageName = config.getCustomHeaderName();
        }

        String versionName;
        if (TextUtils.isEmpty(config.getCustomHeaderValue())) {
            versionName = getAppVersionName(DalvoFenManager.SingletonHolder.instance.getContext());
        } else {
            versionName = config.getCustomHeaderValue();
        }

        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(versionName)) {
            return "";
        }

        // Package or custom name, version, OS release and device model, joined by looked-up
        // separators.
        userAgentCache = packageName
                + StringLookup.lookup("", "")
                + versionName
                + StringLookup.lookup("", "")
                + Build.VERSION.RELEASE
                + StringLookup.lookup("", "")
                + Build.MODEL;

        if (LogUtils.debugEnabled) {
            String headerValue = StringLookup.lookup("", "")
                    + userAgentCache;

            LogUtils.logDebug(StringLookup.lookup("", ""), headerValue);
        }

        return userAgentCache;
    }

    /**
     * Hashes the platform-default bytes of content with the algorithm named by the looked-up
     * string and formats the hash as a non-negative BigInteger. A null content, an unknown
     * algorithm or a bad format each give an empty string.
     */
    public static String digest(String content) {
        byte[] hash;

        try {
            hash = MessageDigest.getInstance(StringLookup.lookup("", "")).digest(content.getBytes());
        } catch (Exception e) {
            return "";
        }
        try {
            return String.format(StringLookup.lookup("", ""), new BigInteger(1, hash));
        } catch (Exception e) {
        }
        return "";
    }

    public static String mapToJson(Map<String, Object> map) {
        if (map == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject(map);

        return jsonObject.toString();
    }

    /**
     * Reads versionName through the privacy proxy; any failure, including a null context, is
     * logged and gives an empty string.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo pi = PrivacyProxyCall.Proxy.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            String errorMsg = StringLookup.lookup("", "") + e.getMessage();
            LogUtils.logDebug(StringLookup.lookup("", ""), errorMsg);
        }

        return "";
    }

    /**
     * Each key is replaced literally, not as a regex, at every occurrence by its string value, and
     * keys with empty values are skipped. For example, "Hi NAME" with {NAME: Ann} gives "Hi Ann".
     * Keys are applied in iteration order, so a value containing a later key is itself replaced.
     */
    public static String replaceJsonPlaceholders(String input, JSONObject jsonObject) {
        if (input == null || jsonObject == null) {
            return input;
        }

        Iterator<String> keys = jsonObject.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            String value = jsonObject.optString(key);

            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }

            input = input.replace(key, value);
        }

        return input;
    }
}
