/*
 * Reads one string setting through PrivacyProxyCall.Proxy.getString on the context's content
 * resolver. It returns an empty string when the context is null, the read throws or the value is
 * null.
 */
package com.ixtavio.cmn.biz.ststrategy.utils;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

public class SettingsReader {
    private static final String TAG = "";

    public static String readSetting(Context context) {
        String setting = "";
        if (context != null) {
            try {
                setting = PrivacyProxyCall.Proxy.getString(context.getContentResolver(),StringLookup.lookup("", ""));
            } catch (Exception ex) {
                Logger2.info(TAG, StringLookup.lookup("", ""), ex);
            }
        }

        return (setting != null) ? setting : "";
    }
}
