// Stand-in for the SDK class that HttpTransport uses (called members only).
package com.ixtavio.cmn.an.util;

public class StringUtils2 {
    public static boolean isEmpty(String arg0) { return false;
    }
}
