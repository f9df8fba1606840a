// Stand-in for the statistics SDK's id: the statistics service is not on this device, so it has none.
package com.ixtavio.cmn.stat;

public final class StatUtils {
    public static String getStatId() {
        return "";
    }
}
