// Stand-in for the Noah SDK debug panel's editable JSON entry (vendor SDK not served).
package com.elravo.sdk.dg.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class TextItemBean {

    private JSONObject json;

    public TextItemBean(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public JSONObject getJson() {
        return json;
    }

    /** Takes the edited text when it is valid JSON; other text leaves the entry as it was. */
    public void updateJson(String text) {
        try {
            json = new JSONObject(text);
        } catch (JSONException | NullPointerException ignored) {
            // still being typed
        }
    }
}
