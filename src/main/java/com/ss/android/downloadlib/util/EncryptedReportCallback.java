/*
 * Completes the post that an EncryptedReportTask sends: the task's context, value and bundle are
 * read through outer, and result is the JSON object that task created for this request, which
 * collects error details before the jump event is reported.
 */
package com.ss.android.downloadlib.util;

import app.strings.StringLookup;

import android.net.Uri;

import com.ss.android.download.api.config.HttpCallback;
import com.ss.android.downloadlib.addownload.cache.JumpResult;
import com.ss.android.downloadlib.appstatus.AdDownloadHandler;

import org.json.JSONObject;

class EncryptedReportCallback implements HttpCallback {
    final EncryptedReportTask   outer;
    final JSONObject            result;

    EncryptedReportCallback(EncryptedReportTask outer, JSONObject result) {
        this.outer = outer;
      this.result = result;
    }

    @Override
    public void onResponse(String s) {
        JumpHelper.openDelegateWithJsonPayload(outer.context, outer.value, s, outer.bundle, result);
    }

    @Override
    public void onError(Throwable throwable) {
        // On failure the value is opened directly as a URI built from a looked-up prefix and the
        // outcome is reported; a null throwable still yields a message entry.
        Uri uri = Uri.parse(StringLookup.lookup("", "") + outer.value);
        JumpResult canOpenUrl = JumpHelper.openUri(outer.context, uri);
        AdDownloadHandler.reportAction(canOpenUrl, outer.bundle, true);
        String msg = throwable != null ? throwable.getMessage() : StringLookup.lookup("", "");
        AppUtils.putJsonOpt(result, StringLookup.lookup("", ""), msg);
        JumpHelper.reportJumpEvent(outer.bundle, result, 7, 5,
                                   StringLookup.lookup("", "") + outer.value);
    }
}
