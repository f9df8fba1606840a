/*
 * Gathers device attributes: a vendor label chosen from Build manufacturer and brand fields and
 * system properties, a JSON export of a stored identifier map, settings lookups and the ADB
 * setting. getVendor and getDeviceInfo rely on the helpers invokeSystemProperty and
 * getSettingsSystemString, which turn errors into empty strings rather than throwing.
 * getDeviceInfo keeps a Settings.System value and a cache file in step: when only the settings
 * value exists it writes the file, and when only the file holds a value it copies that back into
 * settings. getSystemPropertyValue needs KWEGIDDFP to hold a parameter context and returns an
 * empty string otherwise.
 */
package com.velbeno.kuaishou.addfp.c.a;

import strings.EventNames;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.velbeno.kuaishou.addfp.KWEGIDDFP;
import com.velbeno.kuaishou.addfp.android.cache.FingerprintStore;
import com.velbeno.kuaishou.addfp.android.support.ValueEncoder;
import com.velbeno.kuaishou.addfp.android.support.ValueReader;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONObject;

public final class DeviceInfoUtil {
    public static String getVendor() {
        // Default label returned when no branch matches; branches are tested in order, so a device
        // matching several groups gets the label of the first matching group.
        String deviceModel = EventNames.decode("", "");

        // Each group of manufacturer / brand / system property checks maps to one vendor name.
        if (Build.MANUFACTURER.equalsIgnoreCase(EventNames.decode("", ""))
                || Build.BRAND.equalsIgnoreCase(EventNames.decode("", ""))
                || Build.BRAND.equalsIgnoreCase(EventNames.decode("", ""))
                || Build.BRAND.equalsIgnoreCase(EventNames.decode("", ""))
                || !TextUtils.isEmpty(invokeSystemProperty(
                EventNames.decode("", ""), ""))
                || Build.MANUFACTURER.equalsIgnoreCase(EventNames.decode("", ""))
                || Build.BRAND.equalsIgnoreCase(EventNames.decode("", ""))) {

            // Matching is case-insensitive, and a non-empty system property result counts as a
            // match even when manufacturer and brand both differ.
            deviceModel = EventNames.decode("", "");

        } else if (Build.MANUFACTURER.equalsIgnoreCase(EventNames.decode("", ""))
                || Build.BRAND.equalsIgnoreCase(EventNames.decode("", ""))) {
            deviceModel = EventNames.decode("", "");

        } else if (Build.MANUFACTURER.equalsIgnoreCase(EventNames.decode("", ""))
                || Build.BRAND.equalsIgnoreCase(EventNames.decode("", ""))
                || Build.BRAND.equalsIgnoreCase(EventNames.decode("", ""))
                || !TextUtils.isEmpty(invokeSystemProperty(EventNames.decode("", ""), ""))) {

            deviceModel = EventNames.decode("", "");

        } else if (Build.MANUFACTURER.equalsIgnoreCase(EventNames.decode("", ""))
                || Build.BRAND.equalsIgnoreCase(EventNames.decode("", ""))) {

            deviceModel = EventNames.decode("", "");

        } else if (Build.MANUFACTURER.equalsIgnoreCase(EventNames.decode("", ""))
                || Build.BRAND.equalsIgnoreCase(EventNames.decode("", ""))
                || Build.BRAND.equalsIgnoreCase(EventNames.decode("", ""))
                || !TextUtils.isEmpty(invokeSystemProperty(EventNames.decode("", ""), ""))
                || Build.MANUFACTURER.equalsIgnoreCase(EventNames.decode("", ""))
                || Build.BRAND.equalsIgnoreCase(EventNames.decode("", ""))) {

            deviceModel = EventNames.decode("", "");

        } else if (Build.BRAND.equalsIgnoreCase(EventNames.decode("", ""))) {

            // The last group checks only Build.BRAND, unlike the earlier groups that also accept a
            // manufacturer or property match.
            deviceModel = EventNames.decode("", "");
        }

        return deviceModel;
    }

    /**
     * Returns the JSON of up to ten of the newest stored map entries, or a decoded fallback string
     * when both identifier sources are empty, nothing can be exported, or anything throws.
     */
    public static String getDeviceInfo(Context context) {
        String deviceInfo = EventNames.decode("", "");
        try {
            // The settings value is the primary source; the cache file is only read or written
            // when targetSdk is below 30 and both permissions are granted.
            String settingsIdentifier = getSettingsSystemString(context, EventNames.decode("", ""));
            String fileIdentifier = "";

            if (!TextUtils.isEmpty(settingsIdentifier)) {
                if (!FingerprintStore.getInstance(context).isTargetSdkAtLeast30()) {
                    if (ValueEncoder.checkPermissions(context,
                            new String[]{EventNames.decode("", ""), EventNames.decode("", "")})) {
                        fileIdentifier = FingerprintStore.getInstance(context).readFile(EventNames.decode("", ""));
                        if (TextUtils.isEmpty(fileIdentifier)) {
                            // Settings holds a value but the file is empty, so the file is seeded
                            // from settings and the value can be recovered later from either
                            // place.
                            FingerprintStore.writeCacheFile(context, settingsIdentifier);
                        }
                    }
                }

            } else if (!FingerprintStore.getInstance(context).isTargetSdkAtLeast30()) {
                if (ValueEncoder.checkPermissions(context, new String[]{EventNames.decode("", ""),
                        EventNames.decode("", "")})) {
                    fileIdentifier =
                            FingerprintStore.getInstance(context).readFile(EventNames.decode("", ""));
                    if (!TextUtils.isEmpty(fileIdentifier)) {
                        try {
                            // Restores the settings entry from the file; a failure here is ignored
                            // because fileIdentifier is still used below.
                            Settings.System.putString(context.getContentResolver(), EventNames.decode("", ""), fileIdentifier);
                        } catch (Throwable ignored) {
                        }
                    }
                } else {
                    deviceInfo = EventNames.decode("", "");
                }
            }

            if (!TextUtils.isEmpty(settingsIdentifier) || !TextUtils.isEmpty(fileIdentifier)) {

                // The settings value is decoded first; the file value is decoded only when that
                // yields a null or empty map.
                LinkedHashMap<String, String> linkedHashMap =
                        FingerprintStore.getInstance(context).decodeMap(settingsIdentifier);
                if (linkedHashMap == null || linkedHashMap.size() == 0) {
                    linkedHashMap = FingerprintStore.getInstance(context).decodeMap(fileIdentifier);
                }
                if (linkedHashMap != null && linkedHashMap.size() > 0) {
                    // LinkedHashMap keeps insertion order but has no reverse iterator, so the
                    // entries are copied into a list and the iterator is started at the end. With
                    // 15 entries, entries 15 down to 6 are exported.
                    ArrayList<Map.Entry<String, String>> recentEntries = new ArrayList<>(linkedHashMap.entrySet());
                    // Walk from the newest entry backwards, exporting at most 10 entries.
                    ListIterator<Map.Entry<String, String>> iterator = recentEntries.listIterator(linkedHashMap.size());

                    JSONObject exportMapData = new JSONObject();
                    int exportNum = 0;
                    while (iterator.hasPrevious()) {
                        if (exportNum >= 10) {
                            break;
                        }
                        try {
                            Map.Entry<String, String> mapItem = iterator.previous();
                            if (mapItem != null) {
                                exportMapData.put(mapItem.getKey(), mapItem.getValue());
                            }
                            // Null entries still count toward the limit of ten; if put throws, the
                            // counter is skipped but the iterator has already moved back one
                            // entry.
                            exportNum++;
                        } catch (Throwable e) {
                            continue;
                        }
                    }

                    // An empty export leaves deviceInfo at its initial default instead of an empty
                    // JSON object.
                    if (exportMapData.length() > 0) {
                        deviceInfo = exportMapData.toString();
                    }
                }
            } else {
                deviceInfo = EventNames.decode("", "");
            }

        } catch (Throwable e) {
            // Any exception, including from decoding or permission checks, replaces the result
            // with the fallback constant.
            e.printStackTrace();
            deviceInfo = EventNames.decode("", "");
        }

        return deviceInfo;
    }

    /**
     * type 0, 1 or 2 selects which of the decoded names ValueReader reads from, falling back to
     * the matching live settings lookup when that read is empty; any other type returns an empty
     * string.
     */
    public static String getSystemPropertyValue(int type, String key) {
        String result = "";
        Context paramContext = KWEGIDDFP.instance().getParamContext();
        if (paramContext == null) return "";

        // A Base64-decoded constant is split into names, and indexes 0 to 2 must exist or the
        // array access throws.
        String[] params =
                new String(Base64.decode(EventNames.decode("", ""), Base64.DEFAULT))
                        .split(EventNames.decode("", ""));

        String systemFile = params[0];
        String globalFile = params[1];
        String fingerprintFile = params[2];

        switch (type) {
            case 0:
                result = ValueReader.readValue(paramContext, params[0], key);
                if (TextUtils.isEmpty(result)) {
                    // The fallback goes through the PrivacyProxyCall wrapper rather than calling
                    // Settings.System directly.
                    result = PrivacyProxyCall.Proxy.getStringSystem(paramContext.getContentResolver(), key);
                }
                break;

            case 1:
                result = ValueReader.readValue(paramContext, params[1], key);
                if (TextUtils.isEmpty(result)) {
                    result = PrivacyProxyCall.Proxy.getString(paramContext.getContentResolver(), key);
                }
                break;

            case 2:
                result = ValueReader.readValue(paramContext, params[2], key);
                if (TextUtils.isEmpty(result)) {
                    result = Settings.Global.getString(paramContext.getContentResolver(), key);
                }
                break;

            default:
                break;
        }

        // Settings lookups return null for a missing key, so the result is normalised to an empty
        // string.
        if (result == null) {
            result = "";
        }

        return result;
    }

    public static String getUserDebug(Context context) {
        // Returns the raw ADB_ENABLED global value, or an empty string when it is unset.
        String adb = Settings.Global.getString(context.getContentResolver(), Settings.Global.ADB_ENABLED);
        return adb == null ? "" : adb;
    }

    public static String getSettingsSystemString(Context context, String key) {
        String result;
        try {
            // Errors from the proxy call are caught and replaced by an empty string so callers
            // such as getDeviceInfo can test with TextUtils.isEmpty.
            result = PrivacyProxyCall.Proxy.getStringSystem(context.getContentResolver(), key);
        } catch (Throwable e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static String invokeSystemProperty(String key, String defaultValue) {
        String value;
        try {
            Class<?> cls = Class.forName(EventNames.decode("", ""));
            Method declaredMethod = cls.getMethod(EventNames.decode("", ""),
                    String.class, String.class);
            // The method found via reflection is invoked with the class object as receiver, which
            // works for a static method because the receiver is ignored. Any exception or a null
            // return becomes an empty string, so defaultValue reaches the caller only if the
            // invoked method returns it.
            value = (String) declaredMethod.invoke(cls, key, defaultValue);
        } catch (Exception e) {
            value = null;
        }

        return value == null ? "" : value;
    }
}
