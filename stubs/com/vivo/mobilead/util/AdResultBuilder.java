// Stand-in for the vivo ad SDK's load result: success, or a code and message, with the error source and ad network.
package com.vivo.mobilead.util;

import com.vivo.mobilead.error.types.ErrorType;

public class AdResultBuilder {
    private boolean success;
    private int code;
    private String message = "";
    private ErrorType source;
    private int adType;

    public AdResultBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public AdResultBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public AdResultBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public AdResultBuilder setSource(ErrorType source) {
        this.source = source;
        return this;
    }

    public AdResultBuilder setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
