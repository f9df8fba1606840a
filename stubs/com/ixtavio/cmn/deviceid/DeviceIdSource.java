// Stand-in for the SDK's serial id source: the same read as the first commit's DeviceInfo.getSerial.
package com.ixtavio.cmn.deviceid;

import android.content.Context;

import com.ixtavio.cmn.an.device.DeviceInfo;

public final class DeviceIdSource {
    public static String getSerialId(Context context) {
        return DeviceInfo.getSerial(context);
    }
}
