// Stand-in for the SDK's string helper that PackageUtils uses: an empty check.
package com.ixtavio.cmn.an.digest;

public class StringUtils2 {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
