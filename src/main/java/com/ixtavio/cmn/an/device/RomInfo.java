/*
 * Reads the ROM version, OS version, SDK level and ROM name from system properties and by
 * reflection, caching the two version strings in static fields. The key strings are built once at
 * class load from EventNames and ValueResolver, and two of them are joined around
 * Constants2.propPrefix. getRomName calls getSdkLevel and DeviceInfo.getBrand to choose which
 * property to read. Every getter turns failures into "" or 0 instead of throwing.
 */
package com.ixtavio.cmn.an.device;

import strings.EventNames;

import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.ixtavio.cmn.an.digest.Constants2;
import com.ixtavio.cmn.an.digest.ValueResolver;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.text.StringUtils2;

public final class RomInfo {
    /**
     * Null means not read yet. A read that throws leaves it null, so the lookup is repeated on the
     * next call.
     */
    private static String cachedRomVersion;
    private static String cachedOsVersion;
    private static final String primaryPropKey = (EventNames.lookup("", "") + Constants2.propPrefix + EventNames.lookup("", ""));
    private static final String secondaryPropKey = (EventNames.lookup("", "") + Constants2.propPrefix + EventNames.lookup("", ""));
    public static final String versionMethodName = ValueResolver.resolve(EventNames.lookup("", ""));
    public static final String versionClassName = ValueResolver.resolve(EventNames.lookup("",
            ""));
    public static final String logTag = ValueResolver.resolve(EventNames.lookup("", ""));
    public static final String errorMessage = ValueResolver.resolve(EventNames.lookup("", ""));

    public static String getRomVersion() {
        String version = "";
        if (cachedRomVersion == null) {
            try {
                cachedRomVersion = SystemProperties.get(EventNames.lookup("", ""));
            } catch (Exception e) {
                Logger2.info(EventNames.lookup("", ""), EventNames.lookup("", ""), e);
            }
        }
        String str = cachedRomVersion;
        if (str != null) {
            version = str;
        }
        return version;
    }

    public static String getRomOsVersion() {
        String str = "";
        if (cachedOsVersion == null) {
            // Above API 29 a first property is tried; if that leaves the cache null or empty,
            // primaryPropKey is read instead. Once any non-null value is stored, even "", neither
            // property is read again.
            if (Build.VERSION.SDK_INT > 29) {
                try {
                    cachedOsVersion = SystemProperties.get(EventNames.lookup("", ""));
                } catch (Exception e) {
                }
            }
            if (TextUtils.isEmpty(cachedOsVersion)) {
                try {
                    cachedOsVersion = SystemProperties.get(primaryPropKey);
                } catch (Exception e2) {
                    Logger2.info(EventNames.lookup("", ""), logTag, e2);
                }
            }
        }
        String str2 = cachedOsVersion;
        if (str2 != null) {
            str = str2;
        }
        return str;
    }

    public static int getSdkLevel() {
        int version = 0;
        try {
            if (Build.VERSION.SDK_INT > 29) {
                // first try the newer version source, fall back to the legacy one below
                try {
                    Object result = Class.forName(EventNames.lookup("", "")).getMethod(EventNames.lookup("", "")).invoke(null);
                    version = result instanceof Integer ? (Integer) result : 0;
                } catch (Throwable th) {
                    version = 0;
                }
            }
            if (version > 0) {
                return version;
            }
            Object result = Class.forName(versionClassName).getMethod(versionMethodName).invoke(null);
            if (result instanceof Integer) {
                version = (Integer) result;
            }
            return version;
        } catch (Throwable th) {
            Logger2.info(EventNames.lookup("", ""), errorMessage, th);
            return version;
        }
    }

    public static String getRomName() {
        String str = "";
        String name;
        // The first property is read only above API 29 and when getSdkLevel reports at least 22.
        // For example, API 30 with a level of 21 leaves name empty and goes to the brand-based
        // lookup.
        if (Build.VERSION.SDK_INT > 29) {
            try {
                if (getSdkLevel() >= 22) {
                    name = SystemProperties.get(EventNames.lookup("", ""), EventNames.lookup("", ""));
                } else {
                    name = "";
                }
            } catch (Exception e) {
                name = "";
            }
        } else {
            name = "";
        }
        if (TextUtils.isEmpty(name)) {
            try {
                String brand = DeviceInfo.getBrand();
                String propKey;
                String defaultValue;
                // A brand that matches Constants2.brandName case-insensitively after trimming
                // selects its own key and default. Any other brand, including an empty one, uses
                // secondaryPropKey.
                if (!StringUtils2.isEmpty(brand) && brand.trim().equalsIgnoreCase(Constants2.brandName)) {
                    propKey = EventNames.lookup("", "");
                    defaultValue = EventNames.lookup("", "");
                } else {
                    propKey = secondaryPropKey;
                    defaultValue = EventNames.lookup("", "");
                }
                name = SystemProperties.get(propKey, defaultValue);
            } catch (Exception e2) {
                Logger2.info(EventNames.lookup("", ""), EventNames.lookup("", ""), e2);
            }
        }
        // If the fallback read throws, name keeps its earlier empty value.
        return name != null ? name : str;
    }
}
