// Stand-in for the SDK class that RegionCodes uses (called members only).
package com.ixtavio.cmn.an.digest;

public class MaterialHelper {
    public static String decode(String arg0) { return null;
    }
    public static String digest(String arg0) { return null;
    }
}
