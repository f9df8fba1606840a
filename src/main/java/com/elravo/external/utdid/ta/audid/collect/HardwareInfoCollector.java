/*
 * Builds a flat string map describing the device's build, ROM, network, battery and memory state.
 * Values come from BuildInfo, RomUtils, NetworkInfoCollector and DeviceInfoCollector2, read in a
 * fixed sequence. collectHardwareInfo allocates a new HashMap on each call and keeps no state of
 * its own apart from static key constants, looked up once when the class initialises. Unlike
 * DeviceInfoCollector3, no value is checked for emptiness before being put, so every put runs even
 * when its source returns "" or null. Three entries carry looked-up flag strings chosen from
 * boolean checks rather than raw readings.
 */
package com.elravo.external.utdid.ta.audid.collect;

import app.strings.StringLookup;

import android.content.Context;

import com.elravo.external.utdid.ta.audid.utils.RomUtils;

import java.util.HashMap;
import java.util.Map;

public class HardwareInfoCollector {

    /**
     * Each source is called once per invocation and nothing is cached, so the map reflects device
     * state at the moment of the call.
     */
    public static Map<String, String> collectHardwareInfo(Context context) {
        Map<String, String> targetMap = new HashMap<String, String>();
        // The emulator check only chooses which of two looked-up strings goes under hardwareKeyA.
        // isSimulator catches its own exceptions, so this branch cannot fail from that check.
        if (BuildInfo.isSimulator(context)) {
            targetMap.put(hardwareKeyA, StringLookup.lookup("", ""));
        } else {
            targetMap.put(hardwareKeyA, StringLookup.lookup("", ""));
        }
        // The ROM label is one of three looked-up strings from BuildInfo.getRomType, chosen by the
        // RomUtils checks in their fixed order.
        targetMap.put(hardwareKeyB, BuildInfo.getRomType());
        targetMap.put(hardwareKeyC, BuildInfo.getBrand());
        targetMap.put(hardwareKeyD, BuildInfo.getModel());
        targetMap.put(hardwareKeyE, BuildInfo.getReleaseVersion());
        targetMap.put(hardwareKeyF, BuildInfo.getSdkVersion());
        targetMap.put(hardwareKeyG, BuildInfo.getBuildType());
        targetMap.put(hardwareKeyH, BuildInfo.getBuildTags());
        targetMap.put(hardwareKeyI, BuildInfo.getDisplayId());
        targetMap.put(hardwareKeyJ, BuildInfo.getBuildId());
        // getBuildTime already returns text, which keeps the map all-String, e.g. a build time of
        // 1500000000000 ms is stored as "1500000000000".
        targetMap.put(hardwareKeyK, BuildInfo.getBuildTime());
        targetMap.put(hardwareKeyL, BuildInfo.getBoard());
        targetMap.put(hardwareKeyM, BuildInfo.getDevice());
        targetMap.put(hardwareKeyN, BuildInfo.getManufacturer());
        targetMap.put(hardwareKeyO, BuildInfo.getProduct());
        targetMap.put(hardwareKeyP, BuildInfo.getIncrementalVersion());
        // These six values come from BuildInfo's KeyValueStore getters, not from Build fields, so
        // their content depends on the keys StringLookup resolves.
        targetMap.put(hardwareKeyQ, BuildInfo.getSystemProp1());
        targetMap.put(hardwareKeyR, BuildInfo.getSystemProp2());
        targetMap.put(hardwareKeyS, BuildInfo.getSystemProp3());
        targetMap.put(hardwareKeyT, BuildInfo.getSystemProp4());
        targetMap.put(hardwareKeyU, BuildInfo.getSystemProp5());
        targetMap.put(hardwareKeyV, BuildInfo.getSystemProp6());
        // The two RomUtils values are stored exactly as returned, with no emptiness check.
        targetMap.put(hardwareKeyW, RomUtils.getRomInfo());
        targetMap.put(hardwareKeyX, RomUtils.getRomExtra());
        // The NetworkInfoCollector getters catch their own exceptions and return "" when they do,
        // so a failing or missing service leaves an empty value rather than stopping the whole
        // map.
        targetMap.put(hardwareKeyY, NetworkInfoCollector.getWifiBssid(context));
        targetMap.put(hardwareKeyZ, NetworkInfoCollector.getNetworkType(context));
        targetMap.put(hardwareKeyAA, NetworkInfoCollector.getSimOperatorName(context));
        targetMap.put(hardwareKeyAB, NetworkInfoCollector.getSimOperator(context));
        // Both flags use the same true-first, false-second choice as hardwareKeyA. isWifiStrong is
        // true for an RSSI from -70 to 0 inclusive, e.g. -65 stores the first string and -75 the
        // second.
        targetMap.put(featureFlagKeyA, NetworkInfoCollector.isWifiStrong(context) ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
        targetMap.put(featureFlagKeyB, NetworkInfoCollector.isBluetoothEnabled(context) ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
        // Battery and memory readings come last from DeviceInfoCollector2 and are stored as
        // returned.
        targetMap.put(hardwareKeyAC, DeviceInfoCollector2.getBatteryInfo(context));
        targetMap.put(hardwareKeyAD, DeviceInfoCollector2.getAvailableMemoryKb(context));
        return targetMap;
    }

    /**
     * Map keys for collectHardwareInfo, each resolved once through StringLookup when the class
     * initialises. If two resolve to the same text, the later put overwrites the earlier value.
     * featureFlagKeyA and featureFlagKeyB here are fields of this class, separate from the
     * same-named fields in DeviceInfoCollector3.
     */
    private static final String hardwareKeyA = StringLookup.lookup("", "");

    private static final String hardwareKeyB = StringLookup.lookup("", "");

    private static final String hardwareKeyC = StringLookup.lookup("", "");

    private static final String hardwareKeyD = StringLookup.lookup("", "");

    private static final String hardwareKeyE = StringLookup.lookup("", "");

    private static final String hardwareKeyF = StringLookup.lookup("", "");

    private static final String hardwareKeyG = StringLookup.lookup("", "");

    private static final String hardwareKeyH = StringLookup.lookup("", "");

    private static final String hardwareKeyI = StringLookup.lookup("", "");

    private static final String hardwareKeyJ = StringLookup.lookup("", "");

    private static final String hardwareKeyK = StringLookup.lookup("", "");

    private static final String hardwareKeyL = StringLookup.lookup("", "");

    private static final String hardwareKeyM = StringLookup.lookup("", "");

    private static final String hardwareKeyN = StringLookup.lookup("", "");

    private static final String hardwareKeyO = StringLookup.lookup("", "");

    private static final String hardwareKeyP = StringLookup.lookup("", "");

    private static final String hardwareKeyQ = StringLookup.lookup("", "");

    private static final String hardwareKeyR = StringLookup.lookup("", "");

    private static final String hardwareKeyS = StringLookup.lookup("", "");

    private static final String hardwareKeyT = StringLookup.lookup("", "");

    private static final String hardwareKeyU = StringLookup.lookup("", "");

    private static final String hardwareKeyV = StringLookup.lookup("", "");

    private static final String hardwareKeyW = StringLookup.lookup("", "");

    private static final String hardwareKeyX = StringLookup.lookup("", "");

    private static final String hardwareKeyY = StringLookup.lookup("", "");

    private static final String hardwareKeyZ = StringLookup.lookup("", "");

    private static final String hardwareKeyAA = StringLookup.lookup("", "");

    private static final String hardwareKeyAB = StringLookup.lookup("", "");

    private static final String featureFlagKeyA = StringLookup.lookup("", "");

    private static final String featureFlagKeyB = StringLookup.lookup("", "");

    private static final String hardwareKeyAC = StringLookup.lookup("", "");

    private static final String hardwareKeyAD = StringLookup.lookup("", "");

    private static final String hardwareKeyAE = StringLookup.lookup("", "");
}
