package com.android.base.net;

import java.util.HashMap;
import java.util.Map;

/** Builds a request's parameters; a parameter without a value is left out. */
public class ParamsBuilder {

    private final Map<String, Object> params = new HashMap<>();

    public static ParamsBuilder create() {
        return new ParamsBuilder();
    }

    public ParamsBuilder put(String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public Map<String, Object> build() {
        return params;
    }
}
