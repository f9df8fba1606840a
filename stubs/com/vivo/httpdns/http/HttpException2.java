// Stand-in for the vivo HTTP DNS request failure: no server to ask or no address to build.
package com.vivo.httpdns.http;

import java.io.IOException;

public class HttpException2 extends IOException {
    public HttpException2(String message) {
        super(message);
    }

    public HttpException2(String message, Throwable cause) {
        super(message, cause);
    }
}
