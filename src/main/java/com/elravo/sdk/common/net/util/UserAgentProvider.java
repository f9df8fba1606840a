/*
 * Builds a user-agent string once, when the class loads, from the system version, the default
 * locale, the device model and the build ID, and then returns that cached value. The two static
 * fields are initialized in textual order, so the format must be assigned before buildUserAgent
 * runs. Locale changes made after loading are not reflected.
 */
package com.elravo.sdk.common.net.util;

import app.strings.StringLookup;

import android.os.Build;

import com.elravo.sdk.util.DeviceInfoUtil;

import java.util.Locale;

public class UserAgentProvider {
    /**
     * Declared before userAgent because that field's initializer reads this one; moving it below
     * would leave it null when buildUserAgent passes it to String.format.
     */
    private static String userAgentFormat = StringLookup.lookup("",
            "");
    private static String userAgent = buildUserAgent();

    private static String buildUserAgent() {
        Locale locale = Locale.getDefault();
        StringBuilder builder = new StringBuilder();
        String version = DeviceInfoUtil.getSystemVersion();
        if (version.length() > 0) {
            builder.append(version);
        } else {
            builder.append(StringLookup.lookup("", ""));
        }
        builder.append(StringLookup.lookup("", ""));
        // Locale.getCountry returns an empty string rather than null when no country is set, so
        // the separator below is still appended in that case.
        String language = locale.getLanguage();
        if (language != null) {
            builder.append(language.toLowerCase());
            String country = locale.getCountry();
            if (country != null) {
                builder.append(StringLookup.lookup("", ""));
                builder.append(country.toLowerCase());
            }
        } else {
            builder.append(StringLookup.lookup("", ""));
        }
        // The model and build ID are each added with a leading separator only when non-empty.
        String model = Build.MODEL;
        if (model.length() > 0) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(model);
        }
        String buildId = Build.ID;
        if (buildId.length() > 0) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(buildId);
        }
        // The builder fills the format's placeholder through its toString.
        return String.format(userAgentFormat, builder);
    }

    public static String getUserAgent() {
        return userAgent;
    }
}
