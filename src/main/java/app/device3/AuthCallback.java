/*
 * Builds one AppInfo2 record when the class is first loaded and hands that same record to every
 * caller of getAppInfo. All its values come from strings.decode and are chained through
 * AppInfo2.Builder setters. The field is final and set in the static initializer, so the record
 * cannot be swapped after loading.
 */
package app.device3;

import app.adsdk.ExtraSources.AppInfo2;
import app.strings.strings;

public class AuthCallback {
    public static final AppInfo2 appInfo;

    static {
        new AppInfo2.Builder().setPrimaryId(strings.decode("", "")).setSecondaryId(strings.decode("", "")).setRegion(strings.decode("", "")).setTags(new String[]{strings.decode("", ""), strings.decode("", "")}).setPlatform(strings.decode("", "")).setDeviceId(strings.decode("", "")).setChannel(strings.decode("", "")).build();
        new AppInfo2.Builder().setPrimaryId(strings.decode("", "")).setSecondaryId(strings.decode("", "")).setRegion(strings.decode("", "")).setTags(new String[]{strings.decode("", ""), strings.decode("", "")}).setUserId(strings.decode("", "")).setPlatform(strings.decode("", "")).setVersion(strings.decode("", "")).setDeviceId(strings.decode("", "")).setChannel(strings.decode("", "")).build();
        // The stored record carries a user id and a version as well as the identifiers, region, a
        // two-element tag array, platform, device id and channel.
        appInfo = new AppInfo2.Builder().setPrimaryId(strings.decode("", "")).setSecondaryId(strings.decode("", "")).setRegion(strings.decode("", "")).setTags(new String[]{strings.decode("", ""), strings.decode("", "")}).setUserId(strings.decode("", "")).setPlatform(strings.decode("", "")).setVersion(strings.decode("", "")).setDeviceId(strings.decode("", "")).setChannel(strings.decode("", "")).build();
    }

    /**
     * Returns the record built at class load, so each call yields the same object.
     */
    public static AppInfo2 getAppInfo(int i) {
        return appInfo;
    }
}
