// Stand-in for the device-id SDK's parsed device id (vendor SDK not served).
package com.elravo.external.utdid.ta.audid.device;

public class DeviceInfo {

    private final boolean valid;
    private final int version;
    private final long timestamp;

    DeviceInfo(boolean valid, int version, long timestamp) {
        this.valid = valid;
        this.version = version;
        this.timestamp = timestamp;
    }

    public boolean isValid() {
        return valid;
    }

    public int getVersion() {
        return version;
    }

    /** When the id was made, in milliseconds. */
    public long getTimestamp() {
        return timestamp;
    }
}
