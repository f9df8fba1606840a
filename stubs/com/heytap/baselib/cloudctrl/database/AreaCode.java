// Stand-in for the SDK class that HttpEngine uses (called members only).
package com.heytap.baselib.cloudctrl.database;

public class AreaCode {
    public static int EU;
    public static int SA;
    public static int SEA;
    public static int CN;
}
