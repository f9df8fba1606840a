// Stand-in for the privacy-sentry library's (obfuscated) log entry.
package com.yl.lib.sentry.hook.util;

public class UxhSlYxRhr_2 {
    public static class UxhSlYxRhr {
        public static void i6tOXpJ(String msg) {
            Logger.log(msg);
        }
    }
}
