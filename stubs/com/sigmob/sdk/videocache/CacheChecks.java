// Stand-in for the Sigmob video cache's argument checks.
package com.sigmob.sdk.videocache;

public final class CacheChecks {
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkAllNotNull(Object... values) {
        for (Object value : values) {
            checkNotNull(value);
        }
    }
}
