// Stand-in for the Noah SDK's crash reporter (vendor SDK not served): logs the exception, sends nothing.
package com.elravo.logger;

import com.elravo.sdk.util.LogUtil;

public final class NHLogger {
    private NHLogger() {
    }

    public static void sendException(Object... parts) {
        LogUtil.logException(parts);
    }
}
