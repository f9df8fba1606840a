// Stand-in for the bundled OSS client's server-side failure (vendor SDK not served): the status and the server's text.
package com.elravo.oss;

public class ServiceException extends Exception {
    private final int statusCode;

    public ServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
