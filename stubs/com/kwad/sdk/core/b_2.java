// Stand-in for the Kuaishou ad SDK's JSON model interface (obfuscated name): a model reads and writes itself.
package com.kwad.sdk.core;

import org.json.JSONObject;

public interface b_2 {
    void parseJson(JSONObject json);

    JSONObject toJson();
}
