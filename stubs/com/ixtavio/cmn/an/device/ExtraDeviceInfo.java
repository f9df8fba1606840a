// Stand-in for the SDK's extra device info: the ROM's name and version (RomInfo).
package com.ixtavio.cmn.an.device;

public final class ExtraDeviceInfo {
    public static String getPrimary() {
        return RomInfo.getRomName();
    }

    public static String getSecondary() {
        return RomInfo.getRomVersion();
    }
}
