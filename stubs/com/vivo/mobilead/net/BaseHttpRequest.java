// Stand-in for the vivo ad SDK's request base: what HttpRequestTask asks of a request.
package com.vivo.mobilead.net;

import java.util.Map;

public abstract class BaseHttpRequest {
    private boolean encryptEnabled;
    private boolean encrypted;

    public String getUrl() {
        return null;
    }

    /** 1: GET, 2: POST (form). */
    public int getMethod() {
        return 1;
    }

    public Map<String, String> getParams() {
        return null;
    }

    public String getCharset() {
        return "UTF-8";
    }

    public boolean requiresCheck() {
        return false;
    }

    public boolean passesCheck() {
        return true;
    }

    public Object parseResponse(HttpResponse response) throws RequestException {
        return null;
    }

    public void onResult(Object result) {
    }

    public void setEncryptEnabled(boolean encryptEnabled) {
        this.encryptEnabled = encryptEnabled;
    }

    public boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public boolean isEncrypted() {
        return encrypted;
    }
}
