/*
 * Works out which of three configured device brands the phone belongs to and, from that, reports a
 * ROM version string and a numeric ROM type. getBrand resolves the brand once from Build.BRAND, a
 * system property and a package-manager feature check, and stores it in cachedBrand. The three
 * isBrand checks reuse that cache, so the first public call of any kind triggers detection. The
 * primary and tertiary brands read version and type by reflection here, the secondary brand
 * delegates to RomVersionHelper, and other brands get a fallback string and type -1.
 */
package com.oplus.log.device;

import app.strings.StringLookup;

import android.os.Build;
import android.text.TextUtils;

import com.oplus.log.LogSettings;

public final class DeviceRomDetector {
    /**
     * Null until getBrand first runs; an empty value counts as unset, so detection runs again.
     */
    private static String cachedBrand;
    /**
     * Empty means not yet read; readOsProperty repeats the reflective read on each call until a
     * non-empty value is stored.
     */
    private static String cachedVersion = "";
    /**
     * -1 marks the type as not yet computed; getRomTypeCode stores 0 or the reflected value here.
     */
    private static int cachedRomType = -1;

    /**
     * Picks the version source by brand: the reflective OS property for the primary and tertiary
     * brands, RomVersionHelper's property for the secondary brand, otherwise a fixed lookup
     * string.
     */
    public static String getRomVersion() {
        if (isBrandPrimary() || isBrandTertiary()) {
            return readOsProperty();
        }
        if (isBrandSecondary()) {
            return RomVersionHelper.getRomVersion();
        }
        return StringLookup.lookup("", "");
    }

    /**
     * A device reporting the primary brand becomes tertiary only if the brand property says so;
     * the secondary and tertiary brands are kept as reported; any other brand becomes secondary
     * when a system feature is present.
     */
    public static String getBrand() {
        String result;
        if (!TextUtils.isEmpty(cachedBrand)) {
            return cachedBrand;
        }
        String detectedBrand = null;
        String brand = Build.BRAND;
        if (StringDecoder.brandPrimary.equalsIgnoreCase(brand)) {
            // An empty or failed property read keeps Build.BRAND, because only an exact tertiary
            // match replaces it.
            detectedBrand = readBrandProperty();
            if (!StringDecoder.brandTertiary.equalsIgnoreCase(detectedBrand)) {
                detectedBrand = brand;
            }
        } else if (!StringDecoder.brandTertiary.equalsIgnoreCase(brand)) {
            String secondaryBrand = StringDecoder.brandSecondary;
            if (secondaryBrand.equalsIgnoreCase(brand)) {
                detectedBrand = brand;
            } else {
                try {
                    // The feature is only checked on API 24 and newer; any Throwable, including
                    // one raised while getting the context, leaves detectedBrand null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && AppContextHolder.getAppContext().getPackageManager().
                            hasSystemFeature(new StringBuilder(StringLookup.lookup("", "")).append(StringDecoder.featureNamePart).append(StringLookup.lookup("", "")).toString())) {
                        detectedBrand = secondaryBrand;
                    }
                } catch (Throwable throwable) {
                    if (LogSettings.isDebugEnabled()) {
                        throwable.printStackTrace();
                    }
                }
            }
        } else {
            detectedBrand = brand;
        }
        if (!TextUtils.isEmpty(detectedBrand)) {
            result = detectedBrand;
        } else {
            result = brand;
        }
        // The Build.BRAND fallback is cached too, so the feature check runs once per process
        // unless the result is empty.
        cachedBrand = result;
        return cachedBrand;
    }

    /**
     * Returns the type as text: the reflective code for the primary and tertiary brands,
     * RomVersionHelper's index (0 when no key matches) for the secondary brand, and "-1"
     * otherwise.
     */
    public static String getRomType() {
        int type;
        if (!isBrandPrimary() && !isBrandTertiary()) {
            if (isBrandSecondary()) {
                type = RomVersionHelper.findRomVersionIndex();
            } else {
                type = -1;
            }
        } else {
            type = getRomTypeCode();
        }
        return String.valueOf(type);
    }

    private static boolean isBrandPrimary() {
        String brand;
        // Falls back to getBrand when the cache is empty, so these checks work before any public
        // method has run.
        if (TextUtils.isEmpty(cachedBrand)) {
            brand = getBrand();
        } else {
            brand = cachedBrand;
        }
        return StringDecoder.brandPrimary.equalsIgnoreCase(brand);
    }

    private static boolean isBrandSecondary() {
        String brand;
        if (TextUtils.isEmpty(cachedBrand)) {
            brand = getBrand();
        } else {
            brand = cachedBrand;
        }
        return StringDecoder.brandSecondary.equalsIgnoreCase(brand);
    }

    private static boolean isBrandTertiary() {
        String brand;
        if (TextUtils.isEmpty(cachedBrand)) {
            brand = getBrand();
        } else {
            brand = cachedBrand;
        }
        return StringDecoder.brandTertiary.equalsIgnoreCase(brand);
    }

    /**
     * Calls a reflectively loaded static method that takes two strings, a key and a default. The
     * key is built from three pieces around osVersionPropertyPart. A failure leaves cachedVersion
     * unchanged.
     */
    private static String readOsProperty() {

        if (TextUtils.isEmpty(cachedVersion)) {
            try {
                Class<?> cls = Class.forName(StringLookup.lookup("",
                        ""));
                cachedVersion = (String) cls.getMethod(StringLookup.lookup("", ""), String.class, String.class).
                        invoke(cls, new StringBuilder(StringLookup.lookup("", "")).
                                append(StringDecoder.osVersionPropertyPart).append(StringLookup.lookup("", "")).toString(), StringLookup.lookup("", ""));
            } catch (Exception e) {
                if (LogSettings.isDebugEnabled()) {
                    e.printStackTrace();
                }
            }
        }
        return cachedVersion;
    }

    /**
     * Same reflective two-string call, but uncached and with an empty default, so any failure
     * returns "".
     */
    private static String readBrandProperty() {
        String str = "";
        try {
            Class<?> cls = Class.forName(StringLookup.lookup("", ""));
            str = (String) cls.getMethod(StringLookup.lookup("", ""), String.class, String.class).
                    invoke(cls, StringLookup.lookup("", ""), "");
        } catch (Exception e) {
            if (LogSettings.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * Class and method names depend on the API level: one set above Android 10 (Q), and a legacy
     * set built from StringDecoder parts on Q and below.
     */
    private static int getRomTypeCode() {
        int type;

        // A stored 0 also counts as cached, so once 0 is stored the reflection and prefix fallback
        // are skipped.
        if (cachedRomType >= 0) {
            return cachedRomType;
        }
        type = 0;
        try {
            String className;
            String methodName;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                className = StringLookup.lookup("", "");
                methodName = new StringBuilder(StringLookup.lookup("", ""))
                        .append(StringDecoder.fieldNamePart).append(StringLookup.lookup("", "")).toString();
            } else {
                className = new StringBuilder(StringLookup.lookup("", ""))
                        .append(StringDecoder.legacyClassPrefix).append(StringLookup.lookup("", ""))
                        .append(StringDecoder.legacyClassSuffix).toString();
                methodName = new StringBuilder(StringLookup.lookup("", ""))
                        .append(StringDecoder.legacyFieldNamePart).append(StringLookup.lookup("", "")).toString();
            }
            // invokeStatic returns null on failure; unboxing that null throws
            // NullPointerException, which the catch turns into type 0.
            type = (Integer) ReflectUtils.invokeStatic(ReflectUtils.loadClass(className),
                    methodName, null, null);
        } catch (Exception e) {
            if (LogSettings.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        // Prefixes are tested in order, so a version matching the first returns 3 even if a later
        // one also matches. These returns skip the store below, leaving cachedRomType at -1 so the
        // next call repeats the reflective lookup.
        if (type == 0) {
            try {
                String version = getRomVersion();
                if (version.startsWith(StringLookup.lookup("", ""))) {
                    return 3;
                }
                if (version.startsWith(StringLookup.lookup("", ""))) {
                    return 4;
                }
                if (version.startsWith(StringLookup.lookup("", ""))) {
                    return 5;
                }
            } catch (Exception e) {
                if (LogSettings.isDebugEnabled()) {
                    e.printStackTrace();
                }
            }
        }
        cachedRomType = type;
        return type;
    }
}
