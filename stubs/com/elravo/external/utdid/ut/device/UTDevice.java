// Stand-in for the device-id library's entry: the id that the bundled DeviceIdManager keeps.
package com.elravo.external.utdid.ut.device;

import android.content.Context;

import com.elravo.external.utdid.ta.audid.device.DeviceIdManager;

public final class UTDevice {
    private UTDevice() {
    }

    public static String getUtdid(Context context) {
        return DeviceIdManager.getInstance().getUtdid();
    }
}
