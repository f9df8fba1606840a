/*
 * Renders a collection or a string-keyed map as one string, placing pieces returned by
 * UxhSlYxRhr_2.UxhSlYxRhr around and after each entry; joinMap reuses joinCollection for values
 * that are collections.
 */
package com.ixtavio.mob.template.dynamic.engine.util;

import ZN6hfv.UxhSlYxRhr_2;

import java.util.Collection;
import java.util.Map;

public class DumpFormatter {

    /**
     * A null collection yields only the leading and trailing pieces; otherwise each element's
     * toString is followed by a piece, so elements must be non-null.
     */
    public static String joinCollection(Collection<?> collection) {
        StringBuilder sb = new StringBuilder();
        sb.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (collection != null) {
            for (Object item : collection) {
                sb.append(item.toString());
                sb.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            }
        }
        sb.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        return sb.toString();
    }

    /**
     * Entries follow the map's keySet order; collection values nest through joinCollection, a null
     * value becomes a fixed piece, and anything else, including a nested map, uses toString.
     */
    public static String joinMap(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        sb.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (map != null) {
            for (String key : map.keySet()) {
                Object item = map.get(key);
                if (item instanceof Collection<?>) {
                    sb.append(key);
                    sb.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    sb.append(joinCollection((Collection<?>) item));
                    sb.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                } else {
                    sb.append(key);
                    sb.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    sb.append(item == null ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : item.toString());
                    sb.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                }
            }
        }
        sb.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        return sb.toString();
    }
}
