/*
 * Handles the response of a UrlResolveTask request, either opening a delegate with a value
 * extracted from the response or falling back to opening the original value directly. The fallback
 * after an unusable response and the network error both report a jump event with second code 9 but
 * different first codes, 10 and 11, so the two cases stay apart.
 */
package com.ss.android.downloadlib.util;

import app.strings.StringLookup;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.download.api.config.HttpCallback;
import com.ss.android.downloadlib.addownload.cache.JumpResult;
import com.ss.android.downloadlib.appstatus.AdDownloadHandler;

import org.json.JSONObject;

class UrlResolveCallback implements HttpCallback {
    final UrlResolveTask outer;
    final JSONObject     result;

    UrlResolveCallback(UrlResolveTask outer, JSONObject result) {
      this.outer  = outer;
        this.result = result;
    }

    @Override
    public void onResponse(String s) {

        boolean isResolved = false;

        // The response counts as resolved only if each of three steps yields non-empty text: the
        // body, the extracted parameter and its last path segment; any empty step leads to the
        // fallback.
        if (!TextUtils.isEmpty(s)) {
            String secondary = JumpHelper.extractParamValue(s);
            if (!TextUtils.isEmpty(secondary)) {
                secondary = JumpHelper.lastPathSegment(secondary);
                if (!TextUtils.isEmpty(secondary)) {
                    JumpHelper.openDelegateWithSecondary(outer.context, outer.bundle, outer.value, secondary);
                    isResolved = true;
                }
            }
        }

        if (!isResolved) {
            Uri uri = Uri.parse(StringLookup.lookup("", "") + outer.value);
            JumpResult canOpenUrl = JumpHelper.openUri(outer.context, uri);
            AdDownloadHandler.reportAction(canOpenUrl, outer.bundle, true);
            JumpHelper.reportJumpEvent(outer.bundle, result, 10, 9,
                                       StringLookup.lookup("", "") + outer.value);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors skip parsing entirely and add the throwable's message to the shared result before
        // reporting.
        Uri uri = Uri.parse(StringLookup.lookup("", "") + outer.value);
        JumpResult canOpenUrl = JumpHelper.openUri(outer.context, uri);
        AdDownloadHandler.reportAction(canOpenUrl, outer.bundle, true);
        String msg = throwable != null ? throwable.getMessage() : StringLookup.lookup("", "");
        AppUtils.putJsonOpt(result, StringLookup.lookup("", ""), msg);
        JumpHelper.reportJumpEvent(outer.bundle, result, 11, 9,
                                   StringLookup.lookup("", "") + outer.value);
    }
}
