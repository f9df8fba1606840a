// Stand-in for the Noah SDK's JS bridge result (vendor SDK not served): a status and the data handed to the page.
package com.elravo.adn.base.web.js.jssdk;

import org.json.JSONObject;

public class JSApiResult {
    public enum JsResultStatus {
        OK, INVALID_PARAM, UNKNOWN_ERROR
    }

    private final JsResultStatus status;
    private final String data;

    public JSApiResult(JsResultStatus status, String data) {
        this.status = status;
        this.data = data;
    }

    public JSApiResult(JsResultStatus status, JSONObject data) {
        this(status, data == null ? "" : data.toString());
    }

    public JsResultStatus getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
