// Stand-in for the Huawei ads UI-engine loader's platform check: the HMS loader service is not present in this host.
package com.huawei.hms.ads.uiengineloader;

public final class LoaderUtils {
    public static boolean isAvailable() {
        return false;
    }
}
