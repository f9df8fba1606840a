// Stand-in for the vivo ad SDK's argument checks.
package com.vivo.mobilead.storage;

public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static void checkEntry(String key, CacheEntry entry) {
        checkNotNull(key);
        checkNotNull(entry);
        if (!key.equals(entry.key)) {
            throw new IllegalArgumentException("entry " + entry.key + " stored under " + key);
        }
    }
}
