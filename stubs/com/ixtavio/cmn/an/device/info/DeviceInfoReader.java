// Stand-in for the SDK class that DeviceInfoHelper uses (called members only).
package com.ixtavio.cmn.an.device.info;

import android.content.Context;
public class DeviceInfoReader {
    public static <R> R read(Context arg0) { return null;
    }
}
