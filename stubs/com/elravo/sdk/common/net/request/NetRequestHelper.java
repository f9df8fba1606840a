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
}
