// Stand-in for the bundled OSS client's result base type (vendor SDK not served): the status the server answered.
package com.elravo.oss.model;

public class OSSResult {
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
