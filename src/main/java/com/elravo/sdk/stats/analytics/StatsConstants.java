/*
 * Holds two string key constants, resolved through StringLookup when the class is initialised,
 * next to an empty nested class.
 */
package com.elravo.sdk.stats.analytics;

import app.strings.StringLookup;

public class StatsConstants {
    public static class EmptyHolder {

    }

    public static class Keys2 {

        public static final String KEY_FIRST         = StringLookup.lookup("", "");
        public static final String KEY_SECOND        = StringLookup.lookup("", "");
    }

}
