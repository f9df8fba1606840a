// Stand-in for the vivo ad SDK's load error: code, message, and the request's token and ad id.
package com.vivo.ad.model;

public class AdError {
    private final int errorCode;
    private final String errorMsg;
    private final String token;
    private final String adId;

    public AdError(int errorCode, String errorMsg, String token, String adId) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.token = token;
        this.adId = adId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getToken() {
        return token;
    }

    public String getAdId() {
        return adId;
    }
}
