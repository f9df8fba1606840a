// Stand-in for the vivo HTTP DNS server reply: status, body (for a lookup, the answer text) or the read failure.
package com.vivo.httpdns.http;

import android.text.TextUtils;

public class HttpResponse {
    public int statusCode = -1;
    public String message = "";
    public String body = "";
    public String ip = "";
    public Exception exception;

    public boolean isFailed() {
        return exception != null;
    }

    public boolean isSuccess() {
        return exception == null && statusCode == 200;
    }

    public boolean hasAddress() {
        return isSuccess() && !TextUtils.isEmpty(ip);
    }
}
