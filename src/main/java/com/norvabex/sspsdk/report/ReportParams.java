/*
 * Gathers device, app and slot values when an instance is built and writes them as keys into an
 * open JSON object. The constructor takes its snapshot from DeviceInfo and SdkSettings. writeJson
 * merges the slot params with those fields and with values read at write time. It then folds a
 * fixed set of keys into one encoded signature entry through putSignature before emitting every
 * non-null entry. The caller owns the JSONStringer and must already have opened an object on it,
 * since writeJson only adds key and value pairs.
 */
package com.norvabex.sspsdk.report;

import app.strings.StringLookup;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.ad.SdkSettings;
import com.norvabex.sspsdk.ad.info.AdSlot2;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.log.Logger2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONStringer;

class ReportParams {

    /**
     * Used both as the initial map capacity and as the size argument to xorEncodeBase64.
     */
    final private static int KEY_BASE_SIZE = 32;

    /**
     * Keys whose values putSignature takes out of the output and carries only inside the encoded
     * signature entry.
     */
    static final Set<String> SIGNED_KEYS = new HashSet<>(Arrays.asList(StringLookup.lookup("", ""),
            StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""),
            StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", "")));

    String uniqueId;

    String deviceId;
    private String imeiMd5;
    private String androidId;
    private String macAddress;
    private String oaid;

    String appId;
    String adType;
    String networkType;

    String source;
    String target;
    Map<String, Object> params;

    String appVersionName;
    String presetValue;

    Map<String, Object> firstExtraMap;
    Map<String, Object> secondExtraMap;
    int firstExtraInt, secondExtraInt, thirdExtraInt;
    long extraLong;
    String firstExtraText, secondExtraText, thirdExtraText, fourthExtraText;
    String fifthExtraText, sixthExtraText, seventhExtraText, eighthExtraText, ninthExtraText, tenthExtraText;
    String eleventhExtraText;

    // The fields that EventReporter fills and writes for each event.
    String extraParam, requestId, pageId, carrier, placementId, adUrl, sessionId, adTitle;
    String videoId, deviceName, networkName, targetType;
    int errorCode, retryCount, position;
    Long timestamp;
    Map<String, Object> extraMap, reportMap;

    ReportParams(AdSlot2 adSlot2) {
        uniqueId = DeviceInfo.getInstance().getUniqueId();

        deviceId = DeviceInfo.getInstance().getDeviceId();

        imeiMd5 = CommonUtils.md5Hex(DeviceInfo.getInstance().getImei());
        androidId = DeviceInfo.getInstance().getAndroidId();
        macAddress = DeviceInfo.getInstance().getMacAddress();
        oaid = SdkSettings.getOaid();

        appId = SdkSettings.getAppId();
        presetValue = StringLookup.lookup("", "");
        appVersionName = DeviceInfo.getInstance().getAppVersionName();
        networkType = DeviceInfo.getInstance().getNetworkType();

        // Without a slot, source, target, params and adType stay null, and writeJson leaves them
        // out.
        if (adSlot2 != null) {
            source = adSlot2.getSource();
            target = adSlot2.getTarget();
            params = adSlot2.getParams();

            // Appending an empty string turns the ad type into text, so 3 becomes "3".
            adType = adSlot2.getAdType() + "";
        }
    }

    void writeJson(@NonNull JSONStringer json) {
        try {
            final Map<String, Object> tmpMap = new HashMap<>(KEY_BASE_SIZE);
            // params goes in first, so any fixed key written below replaces a slot param with the
            // same name.
            if (null != params) {
                tmpMap.putAll(params);
            }
            tmpMap.put(StringLookup.lookup("", ""), uniqueId);
            tmpMap.put(StringLookup.lookup("", ""), deviceId);
            tmpMap.put(StringLookup.lookup("", ""), adType);
            tmpMap.put(StringLookup.lookup("", ""), source);
            tmpMap.put(StringLookup.lookup("", ""), imeiMd5);
            tmpMap.put(StringLookup.lookup("", ""), androidId);
            tmpMap.put(StringLookup.lookup("", ""), macAddress);
            tmpMap.put(StringLookup.lookup("", ""), oaid);
            // The time comes from the write, not from construction, so two writes of one instance
            // differ here.
            tmpMap.put(StringLookup.lookup("", ""), System.currentTimeMillis());

            tmpMap.put(StringLookup.lookup("", ""), presetValue);
            tmpMap.put(StringLookup.lookup("", ""), appVersionName);
            tmpMap.put(StringLookup.lookup("", ""), networkType);
            tmpMap.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));

            tmpMap.put(StringLookup.lookup("", ""), SdkSettings.getLatitude());
            tmpMap.put(StringLookup.lookup("", ""), SdkSettings.getLongitude());

            tmpMap.put(StringLookup.lookup("", ""), AppContext.getContext().getPackageName());

            // Must run after the values above are in the map and before the output loop; keys
            // added after this call are neither signed nor removed.
            putSignature(tmpMap, SIGNED_KEYS, StringLookup.lookup("", ""));
            tmpMap.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));

            // Each branch writes appId plus one more entry; with a prefixed app id that entry is
            // the custom channel id, or null when no custom setting exists, and the loop below
            // skips nulls.
            if (SdkSettings.hasPrefixedAppId()) {
                tmpMap.put(StringLookup.lookup("", ""), appId);
                QyCustomMade customMade = SdkSettings.customMade;
                tmpMap.put(StringLookup.lookup("", ""), null != customMade ? customMade.getChannelId() : null);
            } else {
                tmpMap.put(StringLookup.lookup("", ""), appId);
                tmpMap.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
            // Entries come out in HashMap order, which is unspecified, and null values are dropped
            // rather than written as JSON null.
            for (Map.Entry<String, Object> item : tmpMap.entrySet()) {
                if (null == item.getValue()) {
                    continue;
                }
                json.key(item.getKey()).value(item.getValue());
            }
        } catch (JSONException jsonException) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), jsonException);
        }
    }

    // Moves the given keys out of the map and stores them, joined and encoded, under one key.
    private Map<String, Object> putSignature(Map<String, Object> tmpMap, Set<String> signs, String key) {
        // HashSet order is unspecified, so the pieces can be joined in any order.
        StringBuffer sb = new StringBuffer();
        for (String f : signs) {
            sb.append(f);
            sb.append(StringLookup.lookup("", ""));
            // A key absent from the map contributes an empty value; a key present with a null
            // value contributes the text null, because String.valueOf receives a null Object.
            sb.append(CommonUtils.urlEncode(String.valueOf(tmpMap.containsKey(f) ? tmpMap.get(f) : "")));
            sb.append(StringLookup.lookup("", ""));
            // Removing the plain entry means the value only leaves the map in encoded form.
            tmpMap.remove(f);
        }
        // deleteCharAt drops the last character the loop appended before the joined text is passed
        // to xorEncodeBase64 and stored under the given key.
        tmpMap.put(key, CommonUtils.xorEncodeBase64(sb.deleteCharAt(sb.length() - 1).toString(),
                StringLookup.lookup("", ""), KEY_BASE_SIZE));
        // Returns the same map it changed in place; writeJson ignores the return value.
        return tmpMap;
    }

}
