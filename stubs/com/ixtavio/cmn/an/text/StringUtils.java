// Stand-in for the SDK's string helper that LogInfoUtil uses: an empty check.
package com.ixtavio.cmn.an.text;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }
}
