// Stand-in for the event log SDK's HTTP error: the response code and message of a failed request.
package com.bytedance.applog.network;

public class RangersHttpException extends Exception {
    private final int responseCode;

    public RangersHttpException(int responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
