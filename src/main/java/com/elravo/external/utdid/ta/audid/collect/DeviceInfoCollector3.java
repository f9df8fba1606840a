/*
 * Gathers device identifiers, hardware readings and capability flags into one string map, taking
 * almost every value from DeviceInfoCollector2, one from UmidUtils and two saved fallbacks from
 * the store KeyValueStore. collectDeviceInfo builds a fresh HashMap on each call, so the caller
 * owns the result, and nothing is shared between calls except the static key constants. Identifier
 * values go through putIfNotEmpty and can be absent from the map. The later counts, screen,
 * storage and umid values are always put. The five capability checks always add one of two
 * looked-up strings.
 */
package com.elravo.external.utdid.ta.audid.collect;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.elravo.external.utdid.ta.audid.store.KeyValueStore;
import com.elravo.external.utdid.ta.audid.utils.UmidUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoCollector3 {

    /**
     * TextUtils.isEmpty treats null and "" alike, so a key routed through here is either missing
     * or mapped to non-empty text, never to a blank value.
     */
    private static void putIfNotEmpty(Map<String, String> targetMap, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            targetMap.put(key, value);
        }
    }

    /**
     * The key fields declared below the method are set during class initialisation, which finishes
     * before any static method runs, so they are ready here despite their position in the file.
     */
    static Map<String, String> collectDeviceInfo(Context context) {
        Map<String, String> targetMap = new HashMap<String, String>();
        String device_id = DeviceInfoCollector2.getDeviceId(context);
        String imsi = DeviceInfoCollector2.getSubscriberId(context);
        // Fall back to the stored values when the live ones are unavailable
        if (TextUtils.isEmpty(device_id)) {
            // If the store also has nothing, the empty value reaches putIfNotEmpty and the key is
            // left out rather than stored blank.
            device_id = KeyValueStore.getFirstValue();
        }
        if (TextUtils.isEmpty(imsi)) {
            imsi = KeyValueStore.getSecondValue();
        }
        // The first ten entries share one rule: absent when empty, present otherwise, e.g. a
        // device with no Bluetooth address simply has no fourthIdKey entry.
        putIfNotEmpty(targetMap, primaryIdKey, device_id);
        putIfNotEmpty(targetMap, secondaryIdKey, imsi);
        putIfNotEmpty(targetMap, thirdIdKey, DeviceInfoCollector2.getMacAddress(context));
        putIfNotEmpty(targetMap, fourthIdKey, DeviceInfoCollector2.getBluetoothAddress());
        putIfNotEmpty(targetMap, fifthIdKey, DeviceInfoCollector2.getAndroidId(context));
        putIfNotEmpty(targetMap, sixthIdKey, DeviceInfoCollector2.getStoredId());
        putIfNotEmpty(targetMap, seventhIdKey, DeviceInfoCollector2.getSimSerial(context));
        putIfNotEmpty(targetMap, eighthIdKey, DeviceInfoCollector2.getBuildProperty());
        putIfNotEmpty(targetMap, ninthIdKey, DeviceInfoCollector2.readFirstMatchingLine());
        putIfNotEmpty(targetMap, tenthIdKey, DeviceInfoCollector2.getDefaultValue(context));
        // From here on put is called directly, so a null or empty result is still stored under its
        // key; HashMap accepts null values.
        targetMap.put(eleventhIdKey, DeviceInfoCollector2.countCpuCores());
        targetMap.put(twelfthIdKey, DeviceInfoCollector2.getBuildModel());
        targetMap.put(thirteenthIdKey, DeviceInfoCollector2.getPropertySecondField());
        targetMap.put(fourteenthIdKey, DeviceInfoCollector2.getTotalStorageSize(context));
        targetMap.put(fifteenthIdKey, DeviceInfoCollector2.getScreenDensity(context));
        targetMap.put(sixteenthIdKey, DeviceInfoCollector2.getScreenResolution(context));
        targetMap.put(umidKey, UmidUtils.getUmid(context));
        // Each flag turns a boolean check into one of two looked-up strings, with true choosing
        // the first and false the second, so these five keys are always present.
        targetMap.put(featureFlagKeyA, DeviceInfoCollector2.hasRemovableStorage(context) ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
        // This call and the one for featureFlagKeyD differ only in the integer passed to
        // hasSensor, 9 here and 4 there.
        targetMap.put(featureFlagKeyB, DeviceInfoCollector2.hasSensor(context, 9) ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
        targetMap.put(featureFlagKeyC, DeviceInfoCollector2.hasFingerprintSensor(context) ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
        targetMap.put(featureFlagKeyD, DeviceInfoCollector2.hasSensor(context, 4) ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
        targetMap.put(featureFlagKeyE, DeviceInfoCollector2.hasLocationProviders(context) ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
        return targetMap;
    }

    /**
     * Each key is resolved once through StringLookup when the class initialises. If two lookups
     * yield the same text, the later put in collectDeviceInfo overwrites the earlier value,
     * leaving one entry.
     */
    private static final String primaryIdKey = StringLookup.lookup("", "");

    private static final String secondaryIdKey = StringLookup.lookup("", "");

    private static final String thirdIdKey = StringLookup.lookup("", "");

    private static final String fourthIdKey = StringLookup.lookup("", "");

    private static final String fifthIdKey = StringLookup.lookup("", "");

    private static final String sixthIdKey = StringLookup.lookup("", "");

    private static final String seventhIdKey = StringLookup.lookup("", "");

    private static final String eighthIdKey = StringLookup.lookup("", "");

    private static final String ninthIdKey = StringLookup.lookup("", "");

    private static final String tenthIdKey = StringLookup.lookup("", "");

    private static final String eleventhIdKey = StringLookup.lookup("", "");

    private static final String twelfthIdKey = StringLookup.lookup("", "");

    private static final String thirteenthIdKey = StringLookup.lookup("", "");

    private static final String fourteenthIdKey = StringLookup.lookup("", "");

    private static final String fifteenthIdKey = StringLookup.lookup("", "");

    private static final String sixteenthIdKey = StringLookup.lookup("", "");

    private static final String umidKey = StringLookup.lookup("", "");

    private static final String featureFlagKeyA = StringLookup.lookup("", "");

    private static final String featureFlagKeyB = StringLookup.lookup("", "");

    private static final String featureFlagKeyC = StringLookup.lookup("", "");

    private static final String featureFlagKeyD = StringLookup.lookup("", "");

    private static final String featureFlagKeyE = StringLookup.lookup("", "");
}
