// Stand-in for the Noah SDK's failure note: logs why a step gave up.
package com.elravo.sdk.util;

import com.elravo.logger.util.RunLog;

public final class ResultUtil {
    private ResultUtil() {
    }

    public static void fail(String reason) {
        RunLog.w("ResultUtil", reason);
    }
}
