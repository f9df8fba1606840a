// Stand-in for the SDK class that LogInfoUtil uses (called members only).
package com.ixtavio.cmn.an.text;

public class StringUtils {
    public static boolean isEmpty(String arg0) { return false;
    }
}
