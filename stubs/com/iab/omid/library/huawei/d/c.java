// Stand-in for the OM SDK (Huawei build): debug log.
package com.iab.omid.library.huawei.d;

import android.util.Log;

public final class c {
    public static void a(String msg) {
        if (com.iab.omid.library.huawei.a_2.a) {
            Log.d("OMIDLIB", msg);
        }
    }
}
