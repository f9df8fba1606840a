/*
 * Holds four URL strings, each built once at class load by placing a Constants2 value between
 * looked-up text fragments.
 */
package com.ixtavio.cmn.biz.ststrategy.utils;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.digest.Constants2;

public class StrategyConstants {
    /**
     * The prefix and suffix both embed Constants2.propPrefix and differ only in the fragments
     * around it.
     */
    public static final String BASE_URL_PREFIX = StringLookup.lookup("", "") + Constants2.propPrefix+StringLookup.lookup("", "");
    public static final String BASE_URL_SUFFIX = StringLookup.lookup("", "") + Constants2.propPrefix+StringLookup.lookup("", "");
    public static final String STATIC_URL = StringLookup.lookup("", "")+Constants2.brandName+StringLookup.lookup("", "");
    public static final String BACKUP_URL = StringLookup.lookup("", "")+ Constants2.secondaryKey+StringLookup.lookup("", "");
}
