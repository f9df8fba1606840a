// Stand-in for the vivo ad SDK's response: the body stream and the first value of each header.
package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

public class HttpResponse {
    public final InputStream body;
    public final InputStream stream;
    public final Map<String, String> headers;

    public HttpResponse(InputStream body, Map<String, String> headers) {
        this.body = body;
        this.stream = body;
        this.headers = headers;
    }
}
