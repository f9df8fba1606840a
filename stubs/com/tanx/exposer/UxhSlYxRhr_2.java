// Stand-in for the Tanx exposure SDK's ad info (a JSON object of the ad's fields).
package com.tanx.exposer;

import org.json.JSONException;
import org.json.JSONObject;

public class UxhSlYxRhr_2 extends JSONObject {

    public UxhSlYxRhr_2() {
    }

    public UxhSlYxRhr_2(String json) throws JSONException {
        super(json);
    }

    /** The ad's fields as JSON. */
    public JSONObject i6tOXpJ() {
        return this;
    }
}
