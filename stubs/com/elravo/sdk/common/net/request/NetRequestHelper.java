// Stand-in for the Noah SDK's request factory: builds the stats uploads as NetRequests. The upload
// address is one of the SDK's hidden strings, which the string stand-ins don't decode.
package com.elravo.sdk.common.net.request;

import ZN6hfv.UxhSlYxRhr_2;

import com.elravo.sdk.business.engine.AdContext;

import org.json.JSONObject;

import java.io.File;

public final class NetRequestHelper {
    private NetRequestHelper() {
    }

    /** Uploads one log file under the name given. */
    public static NetRequest create(String filePath, String uploadName, AdContext adContext) {
        return NetRequest.newBuilder()
                .url(UxhSlYxRhr_2.UxhSlYxRhr("", "") + uploadName)
                .post(RequestBody2.create(MediaType2.parse("application/octet-stream"), new File(filePath)))
                .build();
    }

    /** Posts a JSON report, tagged with the stats file tag. */
    public static NetRequest buildRequest(AdContext adContext, JSONObject data, String fileTag) {
        return NetRequest.newBuilder()
                .url(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                .header("tag", fileTag)
                .post(RequestBody2.create(MediaType2.parse("application/json; charset=utf-8"), data.toString()))
                .build();
    }

    /** Posts a JSON text to the SDK's status-check address (a hidden string). */
    public static NetRequest createJsonRequest(String json) {
        return NetRequest.newBuilder()
                .url(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                .post(RequestBody2.create(MediaType2.parse("application/json; charset=utf-8"), json))
                .build();
    }

    /** Payloads are encrypted only with the host's encryption helper. */
    public static boolean isEncryptEnabled(AdContext adContext) {
        return adContext != null && adContext.getHcEncryptHelper() != null;
    }

    /** Posts a JSON body to the url, carrying the caller's bookkeeping in the request data. */
    public static NetRequest createRequest(AdContext adContext, JSONObject body, String url, java.util.Map<String, Object> data) {
        byte[] bytes = body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        if (isEncryptEnabled(adContext)) {
            bytes = com.elravo.sdk.util.CryptoUtil.aesEncrypt(bytes, adContext);
        }
        return NetRequest.newBuilder()
                .url(url)
                .post(RequestBody2.create(MediaType2.parse("application/json; charset=utf-8"), bytes))
                .requestData(data)
                .build();
    }
}
