/*
 * Renders a list as one string: each element's toString value, separated by a joiner and wrapped
 * in looked-up prefix and suffix strings.
 */
package com.ixtavio.process.bridge.bundle;

import static app.strings.StringLookup.lookup;

import java.util.List;

public class ListJoiner {
    public static <E> String join(List<E> list) {
        return join(list, lookup("",""));
    }

    public static <E> String join(List<E> list, String joinChar) {
        // Null or empty lists return an empty string with no wrapping; null elements add nothing
        // but still get separators, so [a, null, b] with "," gives a,,b between the wrappers.
        if (list != null && !list.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append(lookup("",""));

            for(int iIndex = 0; iIndex < list.size(); ++iIndex) {
                sb.append(list.get(iIndex) != null ? list.get(iIndex).toString() : "");
                if (iIndex < list.size() - 1) {
                    sb.append(joinChar);
                }
            }

            sb.append(lookup("",""));
            return sb.toString();
        } else {
            return "";
        }
    }

    
}
