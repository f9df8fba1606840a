// Stand-in for the answer HttpTransport builds from the HTTP status: LogUploader's UploadResponse.
package com.oplus.log.archive;

public class UploadResult extends UploadResponse {
    public UploadResult(int code) {
        super(code, String.valueOf(code));
    }
}
