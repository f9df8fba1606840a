// Stand-in for the SDK's native anti-cheat helper: its library is not on this device, so it is off and has no marks.
package com.ixtavio.cmn.ac;

public final class AcTools {
    public static boolean isSoEnabled() {
        return false;
    }

    public static String getBootMark() {
        return "";
    }

    public static String getUpdateMark() {
        return "";
    }
}
