/*
 * Reads device identity strings (ROM version, model, brand, vendor) from system properties through
 * SystemPropertyReader. When a value comes back empty, each getter tries another property key,
 * then a fixed default or Build.MODEL. The getters are static and keep no state, so every call
 * repeats the property lookups.
 */
package com.vivo.httpdns.net;

import app.strings.StringLookup;

import android.os.Build;
import android.text.TextUtils;

public class DeviceInfo {

    private static final String DEFAULT_VALUE = StringLookup.decrypt("", "");

    static class PropertyKeys {
        private static final String romVersionKey = StringLookup.decrypt("", "");
        private static final String brandKey = StringLookup.decrypt("", "");
        private static final String modelKey = StringLookup.decrypt("", "");
        private static final String displayVersionKey = StringLookup.decrypt("", "");
        private static final String vendorKey = StringLookup.decrypt("", "");
        private static final String regionKey = StringLookup.decrypt("", "");
        private static final String brandAlternateKey = StringLookup.decrypt("", "");
        private static final String modelAlternateKey = StringLookup.decrypt("", "");
    }

    public static String getRomVersion() {
        String version;
        // API 26 (O) and later read a different property key than older releases; either way an
        // unset property yields DEFAULT_VALUE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            version = SystemPropertyReader.getPropertyWithDefault(StringLookup.decrypt("", ""), DEFAULT_VALUE);
        } else {
            version = SystemPropertyReader.getPropertyWithDefault(StringLookup.decrypt("", ""), DEFAULT_VALUE);
        }

        return version;
    }

    public static String getDeviceModel() {
        // An empty default lets an unset first key show up as "" and trigger the second lookup,
        // which defaults to Build.MODEL instead.
        String modelNumber = SystemPropertyReader.getPropertyWithDefault(StringLookup.decrypt("", ""), "");
        if ("".equals(modelNumber)) {
            modelNumber = SystemPropertyReader.getPropertyWithDefault(StringLookup.decrypt("", ""),
                    Build.MODEL);
        }
        // Reached when the second lookup also yields an empty string.
        if ("".equals(modelNumber)) {
            return StringLookup.decrypt("", "");
        }
        // Spaces are stripped, so a model such as "A 12 Pro" becomes "A12Pro".
        return modelNumber.replace(" ", "");
    }

    public static String getBrand() {
        String brand;
        brand = SystemPropertyReader.getPropertyWithDefault(StringLookup.decrypt("", ""),
                StringLookup.decrypt("", ""));
        // The first brand property is accepted only when it is non-empty and differs from a
        // reserved value; otherwise control drops to the second key below.
        if (!TextUtils.isEmpty(brand)
                && !StringLookup.decrypt("", "").equals(brand)) {
            // Add the prefix when the value does not already contain it
            if (!brand.toLowerCase().contains(StringLookup.decrypt("", ""))) {
                return StringLookup.decrypt("", "") + brand;
            }
            return brand;
        }
        // The second key gets the same test. An empty or rejected value falls back to Build.MODEL,
        // which is returned without the prefix.
        brand = SystemPropertyReader.getPropertyWithDefault(StringLookup.decrypt("", ""),
                StringLookup.decrypt("", ""));
        if (StringLookup.decrypt("", "").equals(brand)
                || TextUtils.isEmpty(brand)) {
            brand = Build.MODEL;
        } else {
            if (!brand.toLowerCase().contains(StringLookup.decrypt("", ""))) {
                return StringLookup.decrypt("", "") + brand;
            }
        }
        // Build.MODEL may itself be empty, in which case a fixed default is returned.
        if (TextUtils.isEmpty(brand)) {
            return StringLookup.decrypt("", "");
        }
        return brand;
    }

    public static String getVendorName() {
        // Three property keys are tried in order. Each has an empty default, so an unset key moves
        // on to the next.
        String vendorName = SystemPropertyReader.getPropertyWithDefault(StringLookup.decrypt("", ""), "");
        if ("".equals(vendorName)) {
            vendorName = SystemPropertyReader.getPropertyWithDefault(StringLookup.decrypt("", ""), "");
        }
        if ("".equals(vendorName)) {
            vendorName = SystemPropertyReader.getPropertyWithDefault(StringLookup.decrypt("", ""), "");
        }

        // Fall back to a default when no property is set
        if ("".equals(vendorName)) {
            return StringLookup.decrypt("", "");
        }
        return vendorName;
    }
}
