// Stand-in for the bundled OSS client's error parser (vendor SDK not served): a failed status and the body's text.
package com.elravo.oss.internal;

import com.elravo.oss.ServiceException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class ResponseErrorParser {
    private ResponseErrorParser() {
    }

    public static ServiceException parseError(ResponseMessage response, boolean isHeadRequest) {
        String body = "";
        InputStream in = response.getContent();
        if (!isHeadRequest && in != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                body = out.toString("UTF-8");
            } catch (Exception ignored) {
                // the status alone tells the failure
            }
        }
        return new ServiceException(response.getStatusCode(), body);
    }
}
