/*
 * Reports whether identifier lookup is available and returns single identifier values. It picks a
 * remote path through IdentifierManager or a local path through ActionHandler based on remoteMode.
 * The public static fields must be set before use: isSupported and getIdValue return false or an
 * empty string while initialized is false, and the remote path also needs supported and a call
 * made off the main thread.
 */
package com.oplus.stdid.sdk;

import app.settings2.ActionHandler;

import app.settings2.SignatureChecker;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

public class IdProviderHelper {

    public static boolean initialized;
    public static boolean supported;
    public static boolean remoteMode;
    public static Context appContext;

    public static boolean isSupported() {
        if (!initialized) {
            String errorMsg = StringLookup.lookup("", "");
            Log.e(StringLookup.lookup("", ""), errorMsg);
            return false;
        }

        if (remoteMode) {
            return supported;
        } else {
            if (!ActionHandler.initialized) {
                Log.e(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
            // Outside remote mode, the result follows ActionHandler's flags even when
            // ActionHandler is not initialized; in that case the error is only logged.
            return ActionHandler.strictMode || ActionHandler.loggingEnabled;
        }
    }

    public static String getIdValue(int uuid, String cookieName) {
        if (!initialized) {
            Log.e(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return "";
        }

        HashMap<String, String> dataMap;
        if (remoteMode) {
            // Remote lookups return an empty string on the main thread or when supported is false.
            if (!checkNotOnMainThread()) {
                return "";
            }

            dataMap = queryIdMap(uuid);
        } else {
            dataMap = ActionHandler.fetchValues(uuid);
        }

        // A missing key yields an empty string, not null.
        return dataMap.get(cookieName) != null ? dataMap.get(cookieName) : "";
    }

    public static boolean checkNotOnMainThread() {
        if (!supported) {
            Log.e(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return false;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.e(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return false;
        }

        return true;
    }

    /**
     * Throws a RuntimeException whose message is the code when validation returns anything other
     * than 10000. getIdValue does not catch it, so it reaches the caller.
     */
    public static HashMap<String, String> queryIdMap(int uuid) {
        int validateCode = SignatureChecker.validateCode(uuid);
        if (validateCode != 10000) {
            throw new RuntimeException("" + validateCode);
        }

        List<String> flags = SignatureChecker.collectFlagValues(uuid);
        return IdentifierManager.InstanceHolder.INSTANCE.getIdentifiers(appContext, flags);
    }
}
