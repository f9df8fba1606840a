/*
 * Holds shared settings for the local config package. Final flags and overrides are fixed at build
 * time. String keys, paths and tags are filled in through StringLookup.lookup when the class is
 * first initialized. The device API level is read at the same time. A second group of non-final
 * static fields, from the build codes to the logging and feature switches, can be reassigned at
 * run time by any code.
 */
package com.elravo.sdk.business.config.local;

import app.strings.StringLookup;

import android.os.Build;

public final class LocalConfigConstants {

    /**
     * Because null is not a constant expression, this field is read at run time rather than copied
     * into the classes that use it, unlike the boolean flags below.
     */
    public static final String defaultUrlOverride = null;

    public static final String defaultSlotOverride = null;

    /**
     * A final boolean set from a literal is a compile-time constant, so each class that reads it
     * gets the value inlined; changing it requires rebuilding those classes.
     */
    public static final boolean enableCacheFlag = true;

    public static final boolean enableLegacyMode = false;

    public static final boolean enableNewMode = true;

    /**
     * Each StringLookup.lookup in this class runs, in declaration order, during class
     * initialization; if one throws, initialization fails with ExceptionInInitializerError.
     */
    public static final String baseUrlProd = StringLookup.lookup("", "");

    public static final String baseUrlTest = StringLookup.lookup("", "");

    public static final String apiPathConfig = StringLookup.lookup("", "");

    public static final String sdkLogTag = StringLookup.lookup("", "");

    public static final String sdkLogPrefix = StringLookup.lookup("", "");

    public static final String userAgentKey = StringLookup.lookup("", "");

    public static final String headerKeyAuth = StringLookup.lookup("", "");

    public static final String paramKeyAppId = StringLookup.lookup("", "");

    public static final String paramKeySlot = StringLookup.lookup("", "");

    public static final String paramKeyVersion = StringLookup.lookup("", "");

    public static final String paramKeyChannel = StringLookup.lookup("", "");

    public static final String storageKeyConfig = StringLookup.lookup("", "");

    public static final String storageKeyTimestamp = StringLookup.lookup("", "");

    public static final String storageKeyVersion = StringLookup.lookup("", "");

    public static final int androidSdkVersion = Build.VERSION.SDK_INT;

    /**
     * From here on the fields are not final, so their values can change after startup.
     */
    public static String configFileName = StringLookup.lookup("", "");

    public static int sdkBuildCode = 424;

    public static int sdkBuildCodeMin = 424;

    public static String cacheDirName = StringLookup.lookup("", "");

    public static String cacheFileName = StringLookup.lookup("", "");

    public static boolean DEBUG = false;

    public static boolean enableVerboseLog = false;

    public static int maxRetryCount = 2;

    public static boolean enableAutoUpdate = true;

    public static boolean enableReport = true;

    public static boolean enableTrace = false;

    public static boolean enableSafeMode = true;

    public static String configKeyName = StringLookup.lookup("", "");
}
