// Stand-in for the statistics SDK's version info: its version code, as text.
package com.ixtavio.cmn.stat;

public final class SdkInfo {
    public static String getSdkVersion() {
        return String.valueOf(new StatImpl().getSdkVersionCode());
    }
}
