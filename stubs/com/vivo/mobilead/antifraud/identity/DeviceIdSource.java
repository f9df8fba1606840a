// Stand-in for the anti-fraud SDK's device fingerprint (a device is not rebuilt): one random id for this install's process.
package com.vivo.mobilead.antifraud.identity;

import java.util.UUID;

final class DeviceIdSource {
    private static final DeviceIdSource INSTANCE = new DeviceIdSource();
    private volatile String id;

    static DeviceIdSource getInstance() {
        return INSTANCE;
    }

    /** The id made so far, or empty. */
    String cachedId() {
        return id == null ? "" : id;
    }

    /** The id, made on first use; the flags (test mode, collection on) don't change a plain id. */
    synchronized String fetchId(int flags) {
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        return id;
    }
}
