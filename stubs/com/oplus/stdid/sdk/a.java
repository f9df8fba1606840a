// Stand-in for the oplus STD ID service client: the service lives in the oplus system, which this build has not,
// so it reports itself unsupported and hands out no ids.
package com.oplus.stdid.sdk;

import android.content.Context;

public class a {
    /** init */
    public static void b(Context context) {
    }

    /** isSupported */
    public static boolean a() {
        return false;
    }

    /** OAID */
    public static String d(Context context) {
        return "";
    }

    /** VAID */
    public static String e(Context context) {
        return "";
    }

    /** limit ad tracking */
    public static boolean c(Context context) {
        return false;
    }
}
