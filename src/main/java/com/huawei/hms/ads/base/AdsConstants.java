/*
 * Shared constants: string tags, names and a key prefix resolved through StringLookup when the
 * class initialises, plus a numeric version code and a debug switch.
 */
package com.huawei.hms.ads.base;

import app.strings.StringLookup;

/**
 * AdsConstants
 */
public final class AdsConstants {

    /**
     * TAG
     */
    public static final String TAG = StringLookup.lookup("", "");

    /**
     * LEGACY_TAG
     */
    @Deprecated
    public static final String LEGACY_TAG = StringLookup.lookup("", "");

    /**
     * SETTINGS_NAME
     */
    public static final String SETTINGS_NAME = StringLookup.lookup("", "");

    /**
     * KEY_PREFIX
     */
    public static final String KEY_PREFIX = StringLookup.lookup("", "");

    /**
     * Version code.
     */
    public static final int versionCode = 130461302;

    /**
     * Compile-time constant, so branches that test it are fixed when the code is compiled.
     */
    public static final boolean DEBUG = false;

    /**
     * SOURCE
     */
    public static final String SOURCE = StringLookup.lookup("", "");
}
