// Stand-in for the common library's obfuscated telephony helper (cmn/func/util/g calls it): e = the SIM operator.
package com.ixtavio.cmn.an.h.e;

import android.content.Context;

import com.ixtavio.cmn.an.telephony.TelephonyUtils;

public final class a {
    private a() {
    }

    public static String e(Context context) {
        return TelephonyUtils.getNormalizedSimOperator(context);
    }
}
