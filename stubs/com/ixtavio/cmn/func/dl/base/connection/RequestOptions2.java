// Stand-in for the download engine's per-request options: the request's extra headers.
package com.ixtavio.cmn.func.dl.base.connection;

import java.util.HashMap;
import java.util.Map;

public class RequestOptions2 {
    public final Map<String, String> headers = new HashMap<>();

    public RequestOptions2(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }
}
