/*
 * Guards JSON parsing: parse rejects a null object with RequestException code 402123 and otherwise
 * delegates to the subclass's parseBody, which therefore only sees non-null input.
 */
package com.vivo.mobilead.parser;

import ZN6hfv.UxhSlYxRhr_2;

import com.vivo.mobilead.net.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractJsonParser extends ParserBase {
    protected abstract Object parseBody(JSONObject json) throws RequestException, JSONException;

    public Object parse(JSONObject json) throws RequestException, JSONException {
        if (json != null) {
            return parseBody(json);
        }
        throw new RequestException(402123, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }
}
