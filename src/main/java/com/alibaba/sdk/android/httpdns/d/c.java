/*
 * Converts a failure into an error code and a message. A throwable of type h supplies its own
 * code, a SocketTimeoutException maps to 10001, and anything else, null included, maps to 10000;
 * a() always returns 0. The message is the throwable's own when it is non-empty; otherwise it is
 * looked-up text that differs for timeouts.
 */
package com.alibaba.sdk.android.httpdns.d;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.h;

import java.net.SocketTimeoutException;

public class c {

    public static int a(Throwable throwable) {
        if (throwable instanceof h) {
            return ((h)throwable).getErrorCode();
        } else if (throwable instanceof SocketTimeoutException) {
            return 10001;
        } else {
            return 10000;
        }
    }

    public static int a() {
        return 0;
    }

    public static String a_5(Throwable throwable) {
        String errorMessage;
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            errorMessage = throwable.getMessage();
        } else {
            if (throwable instanceof SocketTimeoutException) {
                errorMessage = StringLookup.get("", "");
            } else {
                errorMessage = StringLookup.get("", "");
            }
        }
        return errorMessage;
    }
}
