/*
 * Holds thirteen string keys, each resolved through StringLookup once when the class is
 * initialised.
 */
package com.huawei.hms.ads.dynamicloader;

import app.strings.StringLookup;

public final class DynamicLoaderKeys {
    /**
     * These initialisers are method calls, not compile-time constants, so other classes read the
     * field at run time instead of inlining a value.
     */
    public static final String FIRST_KEY = StringLookup.lookup("", "");
    public static final String SECOND_KEY = StringLookup.lookup("", "");
    public static final String THIRD_KEY = StringLookup.lookup("", "");
    public static final String FOURTH_KEY = StringLookup.lookup("", "");
    public static final String FIFTH_KEY = StringLookup.lookup("", "");
    public static final String SIXTH_KEY = StringLookup.lookup("", "");
    public static final String SEVENTH_KEY = StringLookup.lookup("", "");
    public static final String EIGHTH_KEY = StringLookup.lookup("", "");
    public static final String NINTH_KEY = StringLookup.lookup("", "");
    public static final String TENTH_KEY = StringLookup.lookup("", "");
    public static final String ELEVENTH_KEY = StringLookup.lookup("", "");
    public static final String TWELFTH_KEY = StringLookup.lookup("", "");
    public static final String THIRTEENTH_KEY = StringLookup.lookup("", "");
}
