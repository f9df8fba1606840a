// Stand-in for the app store's deep-link (oaps) parameter wrapper: it writes each value into the map it wraps.
package com.cdo.oaps.ad;

import java.util.Map;

public class OapsWrapper {
    protected final Map<String, Object> map;

    protected OapsWrapper(Map<String, Object> map) {
        this.map = map;
    }

    public static OapsWrapper wrapper(Map<String, Object> map) {
        return new OapsWrapper(map);
    }

    public OapsWrapper setScheme(String scheme) {
        return set("scheme", scheme);
    }

    public OapsWrapper setHost(String host) {
        return set("host", host);
    }

    public OapsWrapper setPath(String path) {
        return set("path", path);
    }

    public OapsWrapper set(String key, Object value) {
        map.put(key, value);
        return this;
    }
}
