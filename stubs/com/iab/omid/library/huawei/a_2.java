// Stand-in for the OM SDK (Huawei build): debug-logging switch.
package com.iab.omid.library.huawei;

public final class a_2 {
    public static boolean a = false;
}
