// Stand-in for the device-id SDK's id parser (vendor SDK not served): reads the id that utdid2's DeviceIdManager writes.
package com.elravo.external.utdid.ta.audid.device;

import android.util.Base64;

public final class DeviceInfoParser {

    /** Seconds (4 bytes), nonce (4), version (1), check (1), device hash (4), signature hash (4). */
    private static final int ID_LENGTH = 18;

    private DeviceInfoParser() {
    }

    public static DeviceInfo parse(String id) {
        byte[] data;
        try {
            data = id == null ? null : Base64.decode(id, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            data = null;
        }
        if (data == null || data.length != ID_LENGTH) {
            return new DeviceInfo(false, 0, 0L);
        }
        long seconds = ((data[0] & 0xffL) << 24) | ((data[1] & 0xffL) << 16) | ((data[2] & 0xffL) << 8) | (data[3] & 0xffL);
        return new DeviceInfo(true, data[8], seconds * 1000L);
    }
}
