// Stand-in for the SDK's string helper that FieldAccessor uses: an empty check.
package com.ixtavio.cmn.an.text;

public class StringTool {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
