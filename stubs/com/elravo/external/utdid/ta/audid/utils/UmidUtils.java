// Stand-in for the device-id SDK's security-SDK id (vendor SDK not served): that SDK is not in the app, so there is no id.
package com.elravo.external.utdid.ta.audid.utils;

import android.content.Context;

public final class UmidUtils {
    private UmidUtils() {
    }

    public static String getUmid(Context context) {
        return "";
    }
}
