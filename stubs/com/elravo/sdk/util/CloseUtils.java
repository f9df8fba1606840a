// Stand-in for the Noah SDK's close helper (vendor SDK not served).
package com.elravo.sdk.util;

import java.io.Closeable;

public final class CloseUtils {

    private CloseUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing more to do with a stream that won't close
            }
        }
    }
}
