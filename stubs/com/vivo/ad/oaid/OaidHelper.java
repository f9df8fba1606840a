// Stand-in for the vivo ad SDK's OAID reader: the host has no OAID service, so the id is empty.
package com.vivo.ad.oaid;

import android.content.Context;

public final class OaidHelper {
    private OaidHelper() {
    }

    public static String getOaid(Context context) {
        return "";
    }
}
