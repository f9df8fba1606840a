/*
 * Copies a string to the system clipboard as plain text through a privacy proxy, and logs any
 * failure instead of throwing.
 */
package com.ixtavio.mobad.util;

import strings.EventNames;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ixtavio.cmn.log.Logger2;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

public class ClipboardUtil {


    public static void copyToClipboard(Context context, String url) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(EventNames.lookup("", ""));
            // The same string serves as both the clip label and its text.
            ClipData clipData = ClipData.newPlainText(url, url);
            PrivacyProxyCall.Proxy.setPrimaryClip(clipboardManager, clipData);
        } catch (Exception e) {
            Logger2.debug(EventNames.lookup("", ""), EventNames.lookup("", ""), e);
        }
    }
}
