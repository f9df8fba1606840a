// Stand-in for the Qy ad SDK's installed-app cache: the package names seen installed since start.
package com.norvabex.sspsdk.device;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class InstalledAppCache {
    private static final InstalledAppCache INSTANCE = new InstalledAppCache();
    private final Set<String> apps = Collections.synchronizedSet(new HashSet<String>());

    public static InstalledAppCache getInstance() {
        return INSTANCE;
    }

    public void addApp(String packageName) {
        if (packageName != null) {
            apps.add(packageName);
        }
    }

    public void removeApp(String packageName) {
        apps.remove(packageName);
    }

    /** The SDK reports the list to its ad server; the stand-in reports nothing. */
    public void reportFingerprint() {
    }
}
