// Stand-in for the SDK class that RomInfo uses (called members only).
package com.ixtavio.cmn.an.text;

public class StringUtils2 {
    public static boolean isEmpty(String arg0) { return false;
    }
}
