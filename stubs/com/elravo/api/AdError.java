// Stand-in for the Noah SDK's ad error: a code, a sub-code and a message, and the SDK's named errors.
package com.elravo.api;

public class AdError {
    public static final AdError SUCCESS = new AdError(0, "success");
    public static final AdError UNKNOWN = new AdError(-1, "unknown");
    public static final AdError NO_FILL = new AdError(1001, "no fill");
    public static final AdError TIMEOUT = new AdError(1002, "timeout");
    public static final AdError CONFIG_ERROR = new AdError(1003, "config error");
    public static final AdError INTERNAL_ERROR = new AdError(1004, "internal error");
    public static final AdError AD_FORBIDDEN = new AdError(1005, "ad forbidden");
    public static final AdError FILTER_FLOOR_PRICE = new AdError(1006, "below floor price");
    public static final AdError BIDDING_ERROR = new AdError(1007, "bidding error");
    public static final AdError BIDDING_NODE_TIMEOUT = new AdError(1008, "bidding node timeout");
    public static final AdError ADN_FREQUENT_SEND_COUNT = new AdError(1009, "adn send count capped");
    public static final AdError ADN_FREQUENT_SHOW_COUNT = new AdError(1010, "adn show count capped");
    public static final AdError ADN_FREQUENT_SHOW_INTERVAL = new AdError(1011, "adn show interval");
    public static final AdError ADN_FREQUENT_EXL_NOFILL = new AdError(1012, "adn excluded after no fill");
    public static final AdError ADN_FREQUENT_EXL_PRICE = new AdError(1013, "adn excluded by price");

    private final int errorCode;
    private int errorSubCode;
    private final String errorMessage;

    public AdError(String errorMessage) {
        this(-1, errorMessage);
    }

    public AdError(int errorCode) {
        this(errorCode, "");
    }

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getErrorSubCode() {
        return errorSubCode;
    }

    public void setErrorSubCode(int errorSubCode) {
        this.errorSubCode = errorSubCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** A copy of this error with the text added to its message. */
    public AdError appendMessage(String text) {
        AdError e = new AdError(errorCode, (errorMessage == null ? "" : errorMessage) + (text == null ? "" : text));
        e.errorSubCode = errorSubCode;
        return e;
    }
}
