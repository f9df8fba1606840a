// Stand-in for the SDK class that StatDatabase uses (called members only).
package com.ixtavio.acs.st.utils;

public class StringUtils2 {
    public static boolean isEmpty(String arg0) { return false;
    }
}
