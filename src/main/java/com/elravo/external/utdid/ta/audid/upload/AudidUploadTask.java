/*
 * A Runnable that sends locally stored records to a server. run calls runUpload, which gives up
 * when there is no network connection and then passes two gates: a static running flag shared by
 * all instances, and TraceHelper.tryAcquire. uploadStoredRecords fetches records,
 * buildUploadPayload joins a device header and the decoded records into Base64 text, and
 * handleServerResponse posts it and accepts the reply only if its signature verifies and its code
 * is a success code. The boolean from uploadStoredRecords is true when there was nothing to send
 * and false after any attempt.
 */
package com.elravo.external.utdid.ta.audid.upload;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.elravo.external.utdid.ta.audid.device.DeviceIdManager;
import com.elravo.external.utdid.ta.audid.store.Base64Codec;
import com.elravo.external.utdid.ta.audid.store.ContentEntry;
import com.elravo.external.utdid.ta.audid.store.PayloadBuilder;
import com.elravo.external.utdid.ta.audid.store.RecordStore2;
import com.elravo.external.utdid.ta.audid.utils.Logger2;
import com.elravo.external.utdid.ta.audid.utils.NetworkUtils;
import com.elravo.external.utdid.ta.audid.utils.TraceHelper;

import java.util.List;

public class AudidUploadTask implements Runnable {

    private static final String cacheKey = StringLookup.lookup("","");
    /**
     * Static and volatile, so every task instance sees the same flag and a second task skips the
     * upload while one is running.
     */
    private static volatile boolean running = false;
    private Context mContext = null;

    public AudidUploadTask(Context context) {
        mContext = context;
    }

    private void runUpload() {

        Logger2.trace();

        //无网络直接返回，不做其余处理
        if (!NetworkUtils.isConnected(mContext)) {
            return;
        }

        if (!running) {

            running = true;

            try {

                // When the acquire fails the method returns, but the finally block below still
                // clears running and calls release.
                if (!TraceHelper.tryAcquire()) {
                    Logger2.log("", StringLookup.lookup("", ""));
                    return;
                }

                // The loop runs at most once: a true result breaks out, otherwise the thread
                // sleeps one second before the loop ends.
                for (int i = 0; i < 1; i++) {

                    try {

                        if (uploadStoredRecords()) {
                            break;
                        }

                        Thread.sleep(1000L * 1);

                    } catch (Throwable e) {

                    }

                }

            } catch (Throwable e) {

            } finally {
                // Cleared in finally so an exception cannot leave the flag set and block every
                // later run.
                running = false;
                TraceHelper.release();
            }

        }
    }

    private boolean uploadStoredRecords() {

        Logger2.trace();

        // An empty or null list counts as "nothing to do" and returns true.
        List<ContentEntry> entryList = RecordStore2.getInstance().queryRecords(4);

        //数据为空退出，状态是true
        if (entryList == null || entryList.size() == 0) {
            Logger2.log(StringLookup.lookup("",""));
            return true;
        }

        String postContent = buildUploadPayload(entryList);
        if (TextUtils.isEmpty(postContent)) {
            Logger2.log(StringLookup.lookup("",""));
            return true;
        }

        // Records are handed back to the store only when the server confirms; either way this
        // returns false.
        boolean uploadSuccess = handleServerResponse(postContent);

        //上报成功
        if (uploadSuccess) {
            RecordStore2.getInstance().insertRecords(entryList);
            Logger2.log("", StringLookup.lookup("", ""));
        } else {
            Logger2.log("", StringLookup.lookup("", ""));
        }

        //状态是false
        return false;
    }

    private String buildUploadPayload(List<ContentEntry> records) {
        if (records == null || records.size() == 0) {
            return null;
        }

        String utdid = DeviceIdManager.getInstance().getCurrentUtdid();
        if (TextUtils.isEmpty(utdid)) {
            return null;
        }

        // With two records the text is "<device body>\n<record 1>\n<record 2>", which is then
        // Base64-encoded as a whole. An empty current utdid yields null, which uploadStoredRecords
        // treats like empty data.
        String deviceBodyPayload = PayloadBuilder.buildDeviceBody(utdid);
        StringBuilder postBodyBuilder = new StringBuilder();
        postBodyBuilder.append(deviceBodyPayload);

        for (int i = 0; i < records.size(); i++) {
            ContentEntry entry = records.get(i);
            String contentDecode = entry.getDecodedContent();
            postBodyBuilder.append("\n");
            postBodyBuilder.append(contentDecode);
        }

        if (Logger2.isDebug()) {
            Logger2.debug("", postBodyBuilder.toString());
        }

        return Base64Codec.encodeBase64Text(postBodyBuilder.toString());
    }

    private boolean handleServerResponse(String postBody) {
        String decodedResponse = "";
        // A null result, such as no response, counts as failure.
        UploadResult result = HttpUploader.send(cacheKey, postBody, true);
        if (result == null) {
            return false;
        }

        try {
            // If decoding with the looked-up charset throws, decodedResponse stays empty and still
            // goes to the signature check.
            decodedResponse = new String(result.data, StringLookup.lookup("",""));
        } catch (Exception e) {
            Logger2.log("", e);
        }

        // The body is parsed only after its signature matches result.responseSign; an unsigned or
        // altered reply is a failure.
        if (UploadResult.verifySign(decodedResponse, result.responseSign)) {
            UploadResponse serverResponse = UploadResponse.parseResponse(decodedResponse);
            return UploadResponse.isSuccessCode(serverResponse.code);
        } else {
            return false;
        }
    }

    /**
     * Catches every Throwable so nothing escapes to the thread or executor running the task.
     */
    @Override
    public void run() {
        try {
            runUpload();
        } catch (Throwable e) {
            Logger2.error("", e);
        }

    }
}
