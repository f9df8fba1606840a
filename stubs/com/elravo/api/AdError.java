// Stand-in for the Noah SDK's ad error: a code, a sub-code and a message.
package com.elravo.api;

public class AdError {
    private final int errorCode;
    private final int errorSubCode;
    private final String errorMessage;

    public AdError(String errorMessage) {
        this(-1, errorMessage);
    }

    public AdError(int errorCode) {
        this(errorCode, "");
    }

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorSubCode = 0;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getErrorSubCode() {
        return errorSubCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
