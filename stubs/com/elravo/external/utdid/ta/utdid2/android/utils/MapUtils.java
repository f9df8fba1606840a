// Stand-in for the device-id SDK's map helper (vendor SDK not served).
package com.elravo.external.utdid.ta.utdid2.android.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
    private MapUtils() {
    }

    /** A copy in which a missing value reads as an empty text. */
    public static Map<String, String> formatMap(Map<String, String> map) {
        Map<String, String> out = new LinkedHashMap<>();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (e.getKey() != null) {
                    out.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
        }
        return out;
    }
}
