/*
 * Reads system properties by reflection and uses them, with the default locale as a last fallback,
 * to decide whether the device is in a target region. getProperty picks a property class by name,
 * with a different class chosen for one manufacturer on newer SDK levels, and calls a static
 * String-to-String method on it. isTargetRegion tries two properties in order and uses the locale
 * country only when both are empty.
 */
package com.huawei.hms.ads.consent;

import app.strings.StringLookup;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public abstract class DeviceUtils {
    public static String getProperty(String str) {
        try {
            Class cls;
            // Below SDK 27 one fixed class is used directly; from 27 on, the class is chosen by
            // manufacturer and version, and a missing class falls back to a fixed name.
            if (Build.VERSION.SDK_INT >= 27) {
                try {
                    String lookup3;

                    // The manufacturer match also needs SDK 31 or higher and a vendor build SDK
                    // value of at least 33; the two nested ternaries only turn that condition back
                    // into true or false.
                    if (((Build.MANUFACTURER.equalsIgnoreCase(StringLookup.lookup("",
                            "")) && Build.VERSION.SDK_INT >= 31
                            && com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT >= 33
                            ? 1 : 0) == 0 ? 0 : 1) != 0) {
                        lookup3 = StringLookup.lookup("",
                                "");
                    } else {
                        lookup3 = StringLookup.lookup("",
                                "");
                    }
                    cls = Class.forName(lookup3);
                } catch (ClassNotFoundException unused) {
                    cls = Class.forName(StringLookup.lookup("",""));
                }
            } else {
                cls = Class.forName(StringLookup.lookup("",""));
            }
            // The method is static, so invoke ignores the class object passed as receiver; a
            // return value that is not a String fails the cast and ends in the catch below with
            // null.
            return (String) cls.getMethod(StringLookup.lookup("",""), new Class[]{String.class}).invoke(cls, new Object[]{str});
        } catch (RuntimeException e) {
            Log.w(StringLookup.lookup("",""), StringLookup.lookup("","") + e.getClass().getSimpleName());
            return null;
        } catch (Throwable th) {
            Log.w(StringLookup.lookup("",""), StringLookup.lookup("","") + th.getClass().getSimpleName());
            return null;
        }
    }

    /**
     *判断地区
     */

    public static boolean isTargetRegion() {
        // A non-empty first property decides the result outright by an exact case-insensitive
        // match; the second property is read only when the first is empty or unreadable.
        String systemProperty = getProperty(StringLookup.lookup("",""));
        if (!TextUtils.isEmpty(systemProperty)) {
            return StringLookup.lookup("",
                    "").equalsIgnoreCase(systemProperty);
        }
        systemProperty = getProperty(StringLookup.lookup("",""));
        if (!TextUtils.isEmpty(systemProperty)) {
            // The second property only has to contain the looked-up text after lower-casing with
            // the English locale, a looser test than the exact match above.
            return systemProperty.toLowerCase(Locale.ENGLISH).contains(StringLookup.lookup("",""));
        }

        String countryCode = getCountryCode();
        // The locale country is used only when both properties came back empty; an empty country
        // code gives false.
        return !TextUtils.isEmpty(countryCode)
                && StringLookup.lookup("","").equalsIgnoreCase(countryCode);
    }

    /**
     *国家代码
     */
    public static String getCountryCode() {
        Locale locale = Locale.getDefault();
        // Gives an empty string rather than null when no default locale is available.
        return locale != null ? locale.getCountry() : "";
    }
}
