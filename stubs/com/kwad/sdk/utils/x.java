// Stand-in for the Kuaishou ad SDK's JSON helpers under their obfuscated name.
package com.kwad.sdk.utils;

import com.kwad.sdk.core.b_2;

public class x extends JsonUtils {
    public static void a(org.json.JSONObject json, String key, b_2 model) {
        putModel(json, key, model);
    }
}
