// Stand-in for the Noah SDK's device keys helper (vendor SDK not served): the device's unique id (the engine's
// utdid) and its phone id (read through PrivacyInfoHelper, which reads none).
package com.elravo.sdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.elravo.sdk.business.config.local.DeviceParamStore;
import com.elravo.sdk.business.engine.AdContext;

public final class ConfigKeys {
    private ConfigKeys() {
    }

    public static String getUniqueId() {
        DeviceParamStore store = AdContext.getInstance().getLocalConfig();
        return store == null ? "" : store.getUtdid();
    }

    public static String getImei(Context context) {
        if (context == null) {
            return null;
        }
        return PrivacyInfoHelper.getDeviceId((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    }
}
