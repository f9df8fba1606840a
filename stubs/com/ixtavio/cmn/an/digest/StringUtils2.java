// Stand-in for the SDK class that PackageUtils uses (called members only).
package com.ixtavio.cmn.an.digest;

public class StringUtils2 {
    public static boolean isEmpty(String arg0) { return false;
    }
}
