// Stand-in for the SDK class that RomInfo uses (called members only).
package com.ixtavio.cmn.an.digest;

public class ValueResolver {
    public static String resolve(String arg0) { return null;
    }
}
