// Stand-in for the oplus logger's upload answer (called members only).
package com.oplus.log.archive;

public class UploadResponse {
    private final int code;
    private final String message;

    public UploadResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
