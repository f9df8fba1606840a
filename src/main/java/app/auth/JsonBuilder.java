/*
 * Builds small two-field JSON strings for result payloads: a status code and a message, each under
 * a key from StringLookup.
 */
package app.auth;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringLookup;

class JsonBuilder {

    /**
     * Put failures are swallowed, so in that case the returned string may lack one or both fields.
     */
    static String buildMessage(int errorCode, String errorMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.lookup("", ""), errorCode);
            jsonObject.put(StringLookup.lookup("", ""), errorMsg);
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }

    /**
     * Same shape as buildMessage, with the code fixed at -1.
     */
    static String buildErrorMessage(String errorMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.lookup("", ""), -1);
            jsonObject.put(StringLookup.lookup("", ""), errorMsg);
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }
}
