// Stand-in for the bundled OSS client's request checks (vendor SDK not served): a request needs a method and a url.
package com.elravo.oss.common.utils;

import com.elravo.oss.model.OSSRequest;
import com.elravo.oss.internal.RequestMessage;

public final class OSSUtils {
    private OSSUtils() {
    }

    public static void validateRequest(OSSRequest request, RequestMessage message) {
        if (message.getMethod() == null || message.buildUrl() == null) {
            throw new IllegalArgumentException("request needs a method and a url");
        }
    }

    /** Puts the body's length in the headers where the body is bytes. */
    public static void prepareRequest(OSSRequest request, RequestMessage message) {
        if (message.getUploadData() != null) {
            message.getHeaders().put("Content-Length", String.valueOf(message.getUploadData().length));
        }
    }
}
