// Stand-in for the GDT ad SDK's global settings (privacy switches the app hands in).
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static final Map<String, Boolean> privacyInfo = new HashMap<>();

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> map) {
        privacyInfo.clear();
        if (map != null) {
            privacyInfo.putAll(map);
        }
    }

}
