/*
 * Exposes integer settings as static getters, each delegating to one AppInfoHelper accessor
 * (getLimit, getCount, getTimeout, getFlag, getMode, getSize or getBuffer). Each passes one or two
 * keys produced by StringLookup.decode. No logic lives here, so values, defaults and missing-key
 * handling all come from AppInfoHelper.
 */
package com.ss.android.socialbase.appdownloader;

import app.strings.StringLookup;

public class SettingReader {

    public static int readRetryLimit() {
        return AppInfoHelper.getLimit(StringLookup.decode("", ""));
    }

    public static int readMaxConcurrent() {
        return AppInfoHelper.getCount(StringLookup.decode("", ""));
    }

    /**
     * getTimeout takes two keys, unlike the single-key accessors.
     */
    public static int readTimeoutA() {
        return AppInfoHelper.getTimeout(StringLookup.decode("", ""), StringLookup.decode("", ""));
    }

    public static int readTimeoutB() {
        return AppInfoHelper.getTimeout(StringLookup.decode("", ""), StringLookup.decode("", ""));
    }

    public static int readWifiFlag() {
        return AppInfoHelper.getFlag(StringLookup.decode("", ""));
    }

    /**
     * Each lettered getter calls getMode with its own decoded key; the letter only distinguishes
     * the getters.
     */
    public static int readNetworkModeA() {
        return AppInfoHelper.getMode(StringLookup.decode("", ""));
    }

    public static int readNetworkModeB() {
        return AppInfoHelper.getMode(StringLookup.decode("", ""));
    }

    public static int readNetworkModeC() {
        return AppInfoHelper.getMode(StringLookup.decode("", ""));
    }

    public static int readNetworkModeD() {
        return AppInfoHelper.getMode(StringLookup.decode("", ""));
    }

    public static int readNetworkModeE() {
        return AppInfoHelper.getMode(StringLookup.decode("", ""));
    }

    public static int readNetworkModeF() {
        return AppInfoHelper.getMode(StringLookup.decode("", ""));
    }

    public static int readNetworkModeG() {
        return AppInfoHelper.getMode(StringLookup.decode("", ""));
    }

    public static int readNetworkModeH() {
        return AppInfoHelper.getMode(StringLookup.decode("", ""));
    }

    public static int readNetworkModeI() {
        return AppInfoHelper.getMode(StringLookup.decode("", ""));
    }

    public static int readNetworkModeJ() {
        return AppInfoHelper.getMode(StringLookup.decode("", ""));
    }

    public static int readNetworkModeK() {
        return AppInfoHelper.getMode(StringLookup.decode("", ""));
    }

    public static int readNetworkModeL() {
        return AppInfoHelper.getMode(StringLookup.decode("", ""));
    }

    /**
     * Read through getCount, the same accessor as readMaxConcurrent, so it follows that accessor's
     * handling.
     */
    public static int readRetryDelay() {
        return AppInfoHelper.getCount(StringLookup.decode("", ""));
    }

    public static int readCacheSize() {
        return AppInfoHelper.getSize(StringLookup.decode("", ""));
    }

    /**
     * getBuffer takes two keys, like getTimeout.
     */
    public static int readBufferA() {
        return AppInfoHelper.getBuffer(StringLookup.decode("", ""), StringLookup.decode("", ""));
    }

    public static int readBufferB() {
        return AppInfoHelper.getBuffer(StringLookup.decode("", ""), StringLookup.decode("", ""));
    }

    public static int readBufferC() {
        return AppInfoHelper.getBuffer(StringLookup.decode("", ""), StringLookup.decode("", ""));
    }

    /**
     * Read through getSize, the same accessor as readCacheSize.
     */
    public static int readCacheLimit() {
        return AppInfoHelper.getSize(StringLookup.decode("", ""));
    }

}
