// Stand-in for the Kuaishou ad SDK's JSON adapter interface. Its adapters override the read and write
// methods under several names; each default passes on to the next name, so a call reaches the one written.
package com.kwad.sdk.core;

import org.json.JSONObject;

public interface JsonParser2 {
    default void parseJson(JsonModel model, JSONObject json) {
        fromJson(model, json);
    }

    default void fromJson(JsonModel model, JSONObject json) {
        parseFields(model, json);
    }

    default void parseFields(JsonModel model, JSONObject json) {
        fill(model, json);
    }

    default void fill(JsonModel model, JSONObject json) {
        fillFromJson(model, json);
    }

    default void fillFromJson(JsonModel model, JSONObject json) {
        parse(model, json);
    }

    default void parse(JsonModel model, JSONObject json) {
        parseFromJson(model, json);
    }

    default void parseFromJson(JsonModel model, JSONObject json) {
        readFields(model, json);
    }

    default void readFields(JsonModel model, JSONObject json) {
        parseJson7(model, json);
    }

    default void parseJson7(JsonModel model, JSONObject json) {
        throw new UnsupportedOperationException(getClass().getName() + " reads no JSON");
    }

    default JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonObject(model, json);
    }

    default JSONObject toJsonObject(JsonModel model, JSONObject json) {
        return writeFields(model, json);
    }

    default JSONObject writeFields(JsonModel model, JSONObject json) {
        return buildJson(model, json);
    }

    default JSONObject buildJson(JsonModel model, JSONObject json) {
        return writeJson(model, json);
    }

    default JSONObject writeJson(JsonModel model, JSONObject json) {
        throw new UnsupportedOperationException(getClass().getName() + " writes no JSON");
    }
}
