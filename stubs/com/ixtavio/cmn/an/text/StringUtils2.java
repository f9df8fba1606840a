// Stand-in for the SDK's string helper that RomInfo uses: an empty check.
package com.ixtavio.cmn.an.text;

public class StringUtils2 {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
