// Stand-in for the vivo ad SDK's single-ad parser: wraps the server's "data" object.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdInfo2;

import org.json.JSONObject;

public class AdModelParser {
    private static final AdModelParser INSTANCE = new AdModelParser();

    public static AdModelParser getInstance() {
        return INSTANCE;
    }

    public AdInfo2 parse(JSONObject data) {
        return data == null ? null : new AdInfo2(data);
    }
}
