// Stand-in for the common SDK's version info: the statistics SDK's version code, as text.
package com.ixtavio.cmn.sdk;

import com.ixtavio.cmn.stat.StatImpl;

public final class SdkInfo {
    public static String getVersion() {
        return String.valueOf(new StatImpl().getSdkVersionCode());
    }
}
