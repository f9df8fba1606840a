/*
 * Resolves a value through an HTTP request whose address is built from encoded config entries, and
 * UrlResolveCallback receives the response. The task holds the value, context and bundle that the
 * callback reads back through its outer field.
 */
package com.ss.android.downloadlib.util;

import app.strings.StringLookup;

import android.content.Context;
import android.net.Uri;

import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.cache.DownloadBundle;
import com.ss.android.socialbase.appdownloader.rom.StringUtils2;

import org.json.JSONObject;

final class UrlResolveTask implements Runnable {

    final String         value;
    final Context        context;
    final DownloadBundle bundle;

    UrlResolveTask(String value, Context context, DownloadBundle bundle) {
        this.value = value;
        this.context = context;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        JSONObject config = DownloadComponents.getConfig();
        final JSONObject secondaryJson = new JSONObject();

        try {
            String key1 = config.optString(StringLookup.lookup("", ""));
            // Authority, path and query name are each stored encoded in the config and decoded
            // with the same key.
            String key2 = StringUtils2.decode(config.optString(StringLookup.lookup("", "")), key1);
            String key3 = StringUtils2.decode(config.optString(StringLookup.lookup("", "")), key1);
            String key4 = StringUtils2.decode(config.optString(StringLookup.lookup("", "")), key1);
            Uri.Builder uriBuilder = new Uri.Builder();
            // Uri.Builder encodes the value as the query parameter, so a value of "a b" is sent as
            // a%20b under the decoded name.
            uriBuilder.scheme(StringLookup.lookup("", ""))
                      .authority(key2)
                      .appendPath(key3)
                      .appendQueryParameter(key4, value);
            DownloadComponents.getHttpService().execute(StringLookup.lookup("", ""),
                                                  uriBuilder.build()
                                                            .toString(),
                                                  null,
                                                  new UrlResolveCallback(this, secondaryJson));

        } catch (Exception throwable) {
            // Only failures while building or starting the request land here and report code 4;
            // response and network errors are reported by the callback with codes 10 and 11, all
            // with 9 as the second code.
            throwable.printStackTrace();
            JumpHelper.reportJumpEvent(bundle, secondaryJson, 4, 9,
                                       StringLookup.lookup("", "") + value);
        }
    }
}
