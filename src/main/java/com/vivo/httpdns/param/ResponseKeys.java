/*
 * Holds thirty-eight string constants, each resolved once through StringLookup.lookup when the
 * interface is first initialized. Because they are interface fields, they are implicitly public,
 * static and final, and any class that implements the interface can refer to them without a
 * prefix.
 */
package com.vivo.httpdns.param;

import app.strings.StringLookup;

/**
 * Nothing here can be changed at runtime: each value is fixed by whatever lookup returns during
 * class initialization.
 */
public interface ResponseKeys {

    /**
     * If lookup throws here or in any later initializer, the first use of this interface fails
     * with an ExceptionInInitializerError rather than with an ordinary exception.
     */
    String KEY_1 = StringLookup.lookup("", "");
    String KEY_2 = StringLookup.lookup("", "");
    String KEY_3 = StringLookup.lookup("", "");
    String KEY_4 = StringLookup.lookup("", "");
    String KEY_5 = StringLookup.lookup("", "");
    String KEY_6 = StringLookup.lookup("", "");
    String KEY_7 = StringLookup.lookup("", "");
    String KEY_8 = StringLookup.lookup("", "");
    String KEY_9 = StringLookup.lookup("", "");
    String KEY_10 = StringLookup.lookup("", "");
    String KEY_11 = StringLookup.lookup("", "");
    String KEY_12 = StringLookup.lookup("", "");
    String KEY_13 = StringLookup.lookup("", "");
    String KEY_14 = StringLookup.lookup("", "");
    String KEY_15 = StringLookup.lookup("", "");
    String KEY_16 = StringLookup.lookup("", "");
    String KEY_17 = StringLookup.lookup("", "");
    String KEY_18 = StringLookup.lookup("", "");
    String KEY_19 = StringLookup.lookup("", "");
    String KEY_20 = StringLookup.lookup("", "");
    String KEY_21 = StringLookup.lookup("", "");
    String KEY_22 = StringLookup.lookup("", "");
    String KEY_23 = StringLookup.lookup("", "");
    String KEY_24 = StringLookup.lookup("", "");
    String KEY_25 = StringLookup.lookup("", "");
    String KEY_26 = StringLookup.lookup("", "");
    String KEY_27 = StringLookup.lookup("", "");
    String KEY_28 = StringLookup.lookup("", "");
    String KEY_29 = StringLookup.lookup("", "");
    String KEY_30 = StringLookup.lookup("", "");
    String KEY_31 = StringLookup.lookup("", "");
    String KEY_32 = StringLookup.lookup("", "");
    String KEY_33 = StringLookup.lookup("", "");
    String KEY_34 = StringLookup.lookup("", "");
    String KEY_35 = StringLookup.lookup("", "");
    String KEY_36 = StringLookup.lookup("", "");
    String KEY_37 = StringLookup.lookup("", "");
    String KEY_38 = StringLookup.lookup("", "");
}
