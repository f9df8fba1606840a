/*
 * Reads one string from the ContentResolver through PrivacyProxyCall.Proxy under a looked-up
 * setting key, once PolicyManager allows it, and keeps it in a static cache for later calls.
 */
package com.ixtavio.cmn.an.device;

import strings.EventNames;

import android.content.Context;

import com.ixtavio.cmn.an.custom.policy.PolicyManager;
import com.ixtavio.cmn.log.Logger2;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

public final class IdProvider {
    private static String cachedId;

    public static String getId(Context context) {
        String settingKey = EventNames.lookup("",
                "");
        String TAG = EventNames.lookup("", "");
        String ERROR_LOG = EventNames.lookup("", "");
        if (context != null) {
            if (PolicyManager.getInstance().canReadUserData(TAG)) {
                try {
                    // Only a null cache triggers a read, so a non-null value is reused from then
                    // on, even an empty one. A null result is retried on the next call.
                    if (cachedId == null) {
                        cachedId = PrivacyProxyCall.Proxy.getString(context.getContentResolver(), settingKey);
                    }
                } catch (Exception e) {
                    Logger2.info(EventNames.lookup("", ""), ERROR_LOG, e);
                }
            }
        }
        // A value cached earlier is returned even when the context is null or the policy now
        // refuses. Otherwise such calls get "".
        if (cachedId == null) {
            return "";
        }
        return cachedId;
    }
}
