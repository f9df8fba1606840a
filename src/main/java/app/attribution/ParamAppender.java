/*
 * Fills in a default for one JSON key in a callback result, leaving any non-empty existing value
 * untouched.
 */
package app.attribution;

import app.adsdk.JsonCallback;
import app.strings.StringLookup;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

/**
 * A JsonCallback that puts the value under jsonKey when the object has no value for it.
 */
public class ParamAppender implements JsonCallback {

    private static final String logTag;
    public static final String jsonKey = StringLookup.lookup("", "");
    private final String value;

    static {
        StringLookup.lookup("", "");
        logTag = StringLookup.lookup("", "");
    }

    public ParamAppender(String value) {
        this.value = value;
    }

    @Override
    public void onResult(JSONObject result) {
        try {
            // optString returns an empty string for a missing key, so both absent and empty values
            // are replaced; any exception is logged, not thrown to the caller.
            if (TextUtils.isEmpty(result.optString(jsonKey))) {
                result.put(jsonKey, value);
                Log.d(logTag,
                        StringLookup.lookup("", "") + value);
            }
        } catch (Throwable e) {
            Log.e(logTag, StringLookup.lookup("", ""), e);
        }
    }
}
