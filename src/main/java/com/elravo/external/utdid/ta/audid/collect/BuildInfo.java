/*
 * Reads device identity and build details for the collectors in this package. Most getters return
 * android.os.Build fields directly; six read values from KeyValueStore under looked-up keys, and
 * one picks a ROM label from RomUtils checks. Every getter is static and keeps no state, so calls
 * can happen in any order, and HardwareInfoCollector calls them one after another to fill its map.
 */
package com.elravo.external.utdid.ta.audid.collect;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Build;

import com.elravo.external.utdid.ta.audid.utils.KeyValueStore;
import com.elravo.external.utdid.ta.audid.utils.RomUtils;

/**
 * Package-private, so only classes in the collect package can reach these getters.
 */
class BuildInfo {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The checks run in order and the first that holds wins, so a device matching both isMainRom
     * and isAltRom gets the first label, and a device matching neither gets the third.
     */
    public static String getRomType() {
        if (RomUtils.isMainRom()) {
            return StringLookup.lookup("", "");
        }
        if (RomUtils.isAltRom()) {
            return StringLookup.lookup("", "");
        }
        return StringLookup.lookup("", "");
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        return Build.VERSION.SDK;
    }

    public static String getBuildType() {
        return Build.TYPE;
    }

    public static String getBuildTags() {
        return Build.TAGS;
    }

    public static String getDisplayId() {
        return Build.DISPLAY;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static String getBuildTime() {
        // Build.TIME is a long count of milliseconds since the epoch, and appending it to "" turns
        // it into decimal text, e.g. 1500000000000 becomes "1500000000000".
        return Build.TIME + "";
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getIncrementalVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getSystemProp1() {
        return KeyValueStore.get(StringLookup.lookup("", ""), "");
    }

    public static String getSystemProp2() {
        return KeyValueStore.get(StringLookup.lookup("", ""), "");
    }

    public static String getSystemProp3() {
        // Differs from the other KeyValueStore getters only in passing a looked-up string instead
        // of "" as the second argument.
        return KeyValueStore.get(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    public static String getSystemProp4() {
        return KeyValueStore.get(StringLookup.lookup("", ""), "");
    }

    public static String getSystemProp5() {
        return KeyValueStore.get(StringLookup.lookup("", ""), "");
    }

    public static String getSystemProp6() {
        return KeyValueStore.get(StringLookup.lookup("", ""), "");
    }

    public static boolean isSimulator(Context context) {
        try {
            // Yields true as soon as any one of the hardware name, product name or fingerprint
            // contains its looked-up marker; all three must miss for false. An exception from the
            // lookups or Build fields is swallowed and also ends in false.
            return !Build.HARDWARE.contains(StringLookup.lookup("", "")) && !Build.PRODUCT.contains(StringLookup.lookup("", "")) && !Build.FINGERPRINT.contains(StringLookup.lookup("", "")) ? false : true;
        } catch (Exception e) {
        }
        return false;
    }
}
