// Stand-in for the SDK class that FieldAccessor uses (called members only).
package com.ixtavio.cmn.an.text;

public class StringTool {
    public static boolean isEmpty(String arg0) { return false;
    }
}
