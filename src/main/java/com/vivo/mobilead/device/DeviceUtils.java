/*
 * Answers device questions from android.os.Build fields (MANUFACTURER, BRAND, DISPLAY), each
 * compared case-insensitively against strings supplied by StringLookup, and from a text value
 * fetched by reflection. invokeReflective is the shared helper: it resolves a class and a
 * two-String method by looked-up names and returns the call's result. hasReflectiveFlag,
 * hasReflectiveFeature and isBrandOrFeature treat any non-empty result from it as a match. The
 * class holds no state, so the methods can be called in any order.
 */
package com.vivo.mobilead.device;

import app.strings.StringLookup;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class DeviceUtils {

    /**
     * Returns the String produced by calling the resolved method with key and defaultValue. Any
     * failure, including a missing class or method or a non-String result that fails the cast, is
     * logged through Logger2 and turns into an empty result.
     */
    public static String invokeReflective(String key, String defaultValue) {
        String result = null;
        try {
            Class<?> clazz =
                    Class.forName(StringLookup.lookup(
                            "", ""));
            Method method =
                    clazz.getMethod(StringLookup.lookup(
                            "", ""),
                            String.class, String.class);
            result = (String) method.invoke(clazz, key, defaultValue);
        } catch (Exception e) {
            Logger2.log(StringLookup.lookup("", "") +
                    e);
        }

        // A null result is mapped to empty, so callers only ever need a TextUtils.isEmpty check.
        return result == null ? "" : result;
    }

    public static boolean isTargetDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringLookup.lookup("",
                "")) || Build.BRAND.equalsIgnoreCase(StringLookup.lookup("",
                ""));
    }

    public static boolean hasReflectiveFlag() {
        String result = invokeReflective(StringLookup.lookup("",
                ""), "");

        return !TextUtils.isEmpty(result);
    }

    /**
     * True when MANUFACTURER equals the first looked-up string, otherwise true only if BRAND
     * equals either of the next two; isBrandDeviceAlt and isBrandOnly follow the same shape.
     */
    public static boolean isBrandDevice() {
        if (!Build.MANUFACTURER.equalsIgnoreCase(StringLookup.lookup("",
                ""))) {
            String osBrand = Build.BRAND;
            if (!osBrand.equalsIgnoreCase(StringLookup.lookup("", ""))
                    && !osBrand.equalsIgnoreCase(StringLookup.lookup("", ""))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isBrandDeviceAlt() {
        if (!Build.MANUFACTURER.equalsIgnoreCase(StringLookup.lookup("",
                ""))) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase(StringLookup.lookup("", ""))
                    && !brand.equalsIgnoreCase(StringLookup.lookup("", ""))) {
                return false;
            }
        }
        return true;
    }

    /**
     * DISPLAY is upper-cased before the contains test, so that branch can match only if the
     * looked-up text has no lower-case letters.
     */
    public static boolean isDisplayMatch() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringLookup.lookup("",
                ""))
                || Build.BRAND.equalsIgnoreCase(StringLookup.lookup("",
                ""))
                || Build.DISPLAY.toUpperCase().contains(StringLookup.lookup("",
                ""));
    }

    public static boolean hasReflectiveFeature() {
        String value = invokeReflective(StringLookup.lookup("", ""), "");
        return !TextUtils.isEmpty(value);
    }

    public static boolean isManufacturerMatch() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringLookup.lookup("",
                ""))
                || Build.BRAND.equalsIgnoreCase(StringLookup.lookup("",
                ""));
    }

    public static boolean isManufacturerMatchAlt() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringLookup.lookup("",
                ""))
                || Build.BRAND.equalsIgnoreCase(StringLookup.lookup("",
                ""));
    }

    public static boolean isManufacturerMatchSecond() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringLookup.lookup("",
                ""))
                || Build.BRAND.equalsIgnoreCase(StringLookup.lookup("",
                ""));
    }

    /**
     * Same manufacturer-then-brand test as isBrandDevice, with one more fallback: when neither
     * matches, a non-empty reflective value still yields true.
     */
    public static boolean isBrandOrFeature() {
        if (!Build.MANUFACTURER.equalsIgnoreCase(StringLookup.lookup("",
                ""))) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase(StringLookup.lookup("", ""))
                    && !brand.equalsIgnoreCase(StringLookup.lookup("", ""))) {
                String value = invokeReflective(StringLookup.lookup("", ""), "");

                if (TextUtils.isEmpty(value)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isManufacturerMatchThird() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringLookup.lookup("",
                ""))
                || Build.BRAND.equalsIgnoreCase(StringLookup.lookup("",
                ""));
    }

    public static boolean isManufacturerPrefixMatch() {
        String manufacturer = Build.MANUFACTURER;
        // An empty or null manufacturer is rejected before toLowerCase is called.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Lower-casing first makes the contains and startsWith tests case-insensitive, as long as
        // the looked-up text is itself lower case.
        manufacturer = manufacturer.toLowerCase();
        return manufacturer.contains(StringLookup.lookup("",
                "")) || manufacturer.startsWith(StringLookup.lookup("",
                ""));
    }

    public static boolean isBrandOnly() {
        if (!Build.MANUFACTURER.equalsIgnoreCase(StringLookup.lookup("",
                ""))) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase(StringLookup.lookup("", ""))
                    && !brand.equalsIgnoreCase(StringLookup.lookup("", ""))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPhoneMatch() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringLookup.lookup("",
                ""))
                || Build.BRAND.equalsIgnoreCase(StringLookup.lookup("", ""));
    }
}
