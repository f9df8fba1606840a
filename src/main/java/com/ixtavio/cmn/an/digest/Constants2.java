/*
 * Holds five string constants resolved once at class load by passing EventNames lookups through
 * ValueResolver. RomInfo uses brandName and propPrefix to choose and build property keys.
 */
package com.ixtavio.cmn.an.digest;

import strings.EventNames;

public class Constants2 {
    public static final String brandName = ValueResolver.resolve(EventNames.lookup("", ""));
    public static final String primaryKey = ValueResolver.resolve(EventNames.lookup("", ""));
    public static final String propPrefix = ValueResolver.resolve(EventNames.lookup("", ""));
    public static final String secondaryKey = ValueResolver.resolve(EventNames.lookup("", ""));
    public static final String fallbackKey = ValueResolver.resolve(EventNames.lookup("", ""));
}
