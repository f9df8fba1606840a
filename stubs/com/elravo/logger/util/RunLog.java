// Stand-in for the Noah SDK's run log (vendor SDK not served): passes on to the SDK's logger.
package com.elravo.logger.util;

import com.elravo.sdk.util.LogUtil;

public final class RunLog {
    private RunLog() {
    }

    public static void i(Object... parts) { LogUtil.info(parts); }
    public static void d(Object... parts) { LogUtil.d(parts); }
    public static void w(Object... parts) { LogUtil.w(parts); }
    public static void e(Object... parts) { LogUtil.e(parts); }
}
