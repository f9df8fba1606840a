/*
 * Writes to the Android log under one looked-up tag, gated by the static flag a_2.a. Info messages
 * need the flag and non-empty text, while errors are logged whenever a reason exception is given,
 * even with the flag off.
 */
package com.iab.omid.library.huawei.d;

import app.strings.StringLookup;

import android.text.TextUtils;
import android.util.Log;

import com.iab.omid.library.huawei.a_2;

/**
 * Helper methods for managing logging.
 */
public final class Logger2 {
    /**
     * Log openMeasurement information.
     */
    public static void logInfo(String information) {
        if (a_2.a) {
            if (!TextUtils.isEmpty(information)) {
                Log.i(StringLookup.lookup("", ""), information);
            }
        }
    }

    /**
     * Log openMeasurement error.
     */
    public static void logError(String errorMessage, Exception reason) {
        // With the flag on, a non-empty message is logged even when reason is null.
        if ((a_2.a && !TextUtils.isEmpty(errorMessage)) || reason != null) {
            Log.e(StringLookup.lookup("", ""), errorMessage, reason);
        }
    }
}
