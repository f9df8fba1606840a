/*
 * Runs one encrypted request for a value: it reads its target from the shared config, posts an
 * encrypted JSON payload and hands the response to an EncryptedReportCallback tied to this task.
 */
package com.ss.android.downloadlib.util;

import app.strings.StringLookup;

import android.content.Context;

import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.cache.DownloadBundle;
import com.ss.android.socialbase.appdownloader.rom.StringUtils2;

import org.json.JSONObject;

final class EncryptedReportTask implements Runnable {
    final String         value;
    final Context        context;
    final DownloadBundle bundle;

    EncryptedReportTask(String value, Context context, DownloadBundle bundle) {
      this.value = value;
      this.context = context;
      this.bundle = bundle;
    }

    @Override
    public void run() {
        JSONObject config = DownloadComponents.getConfig();
        String key1 = config.optString(StringLookup.lookup("", ""));
        final JSONObject result = new JSONObject();
        String key2 = config.optString(StringLookup.lookup("", ""));
        // The post target is stored encoded in the config and decoded with a key taken from the
        // same config.
        key2 = StringUtils2.decode(key2, key1);
        JSONObject payload = new JSONObject();
        AppUtils.putJsonOpt(payload, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        AppUtils.putJsonOpt(payload, StringLookup.lookup("", ""), value);
        String encryptedJson = payload.toString();
        // getBytes() uses the platform default charset; the encryptor receives the array with its
        // length, and its output replaces data.
        byte[] data = encryptedJson.getBytes();
        data = DownloadComponents.getEncryptor().encrypt(data, data.length);
        // Nothing is caught here, so a failure before the post escapes run() and the callback
        // never fires.
        DownloadComponents.getHttpService().post(key2, data, StringLookup.lookup("", ""), 0,
                                              new EncryptedReportCallback(this, result));
    }
}
