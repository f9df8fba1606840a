/*
 * Runtime exception carrying a numeric code, a display message, the request URL and an arbitrary
 * payload object. The code is fixed at construction and the other values can be set later.
 * toString joins the code, message and URL with separator strings obtained from StringLookup.
 */
package com.android.base.net.exception;

import app.strings.StringLookup;

public class ApiException extends RuntimeException {
    private String         displayMessage;
    private final int code;

    private String reuqestUrl;

    public int getCode() {
        return code;
    }

    /**
     * Only wraps the cause, so displayMessage stays null until setDisplayMessage is called, and
     * toString then prints "null" for it.
     */
    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    @Override public String toString() {
        return StringLookup.lookup("", "") + code
                + StringLookup.lookup("", "") + displayMessage + "'"
                + StringLookup.lookup("", "") + reuqestUrl + "'}";
    }

    /**
     * With no code supplied, the code is fixed at -1.
     */
    public ApiException(String message) {
        super(message);
        this.displayMessage = message;
        this.code = -1;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public ApiException(int code, String message) {
        super(message);
        this.displayMessage = message;
        this.code = code;
        this.mObject = null;
    }

    public ApiException(int code, String message, Object t) {
        super(message);
        this.displayMessage = message;
        this.code = code;
        this.mObject = t;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public void handle() {}

    /**
     * Returns the payload given to the three-argument constructor or setObject. It is null after
     * the two-argument constructor.
     */
    public Object getObject() {
        return mObject;
    }

    private Object mObject;

    public void setObject(Object object) {
        this.mObject = object;
    }

    public void setReuqestUrl(String reuqestUrl) {
        this.reuqestUrl = reuqestUrl;
    }

    public String getReuqestUrl() {
        return reuqestUrl;
    }
}
