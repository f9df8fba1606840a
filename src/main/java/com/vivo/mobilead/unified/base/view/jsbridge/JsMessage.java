/*
 * Holds one parsed script call: action, data object, module and callback id, each read from the
 * incoming JSON under its own key. The bridge listener reads only the data and callback id, and
 * toString joins all four for logging.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import app.strings.StringLookup;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class JsMessage {

    private String action;
    private JSONObject data;
    private String module;
    private String callbackId;

    /**
     * Each field is read independently, so a message without a callback id still carries its data.
     * Replies sent for it then have whatever id JsonParserUtil returned.
     */
    public JsMessage(JSONObject jsonObject) {
        action = JsonParserUtil.getString(StringLookup.lookup("", ""), jsonObject);
        data = JsonParserUtil.getObject(StringLookup.lookup("", ""), jsonObject);
        module = JsonParserUtil.getString(StringLookup.lookup("", ""), jsonObject);
        callbackId = JsonParserUtil.getString(StringLookup.lookup("", ""), jsonObject);
    }

    public String getCallbackId() {
        return callbackId;
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        // Labels and joins all four fields; null fields appear as the text null.
        return StringLookup.lookup("", "") + action + "" +
                StringLookup.lookup("", "") + data +
                StringLookup.lookup("", "") + callbackId + "" +
                StringLookup.lookup("", "") + module + "";
    }
}
