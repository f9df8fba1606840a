// Stand-in for the Noah SDK's render cache: values kept by asset id for the life of the process.
package com.elravo.sdk.business.render;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RenderCache {
    private static final RenderCache INSTANCE = new RenderCache();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static RenderCache getInstance() {
        return INSTANCE;
    }

    public Object get(String key) {
        return key == null ? null : values.get(key);
    }

    public void put(String key, Object value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }
}
