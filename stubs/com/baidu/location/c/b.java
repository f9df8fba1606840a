// Stand-in for the Baidu location SDK's cell manager under the engine's name: the radio is not read, so it
// knows no cell and adds nothing to a request.
package com.baidu.location.c;

import android.telephony.TelephonyManager;

public class b {
    private static final b INSTANCE = new b();

    public static b a() { return INSTANCE; }

    /** The current cell from the radio: not read, so none. */
    public static a a(a previous, TelephonyManager manager) { return null; }

    public String b(a cell) { return null; }
    public String a(a cell) { return null; }
    public void b() { }
    public void c() { }
}
