// Stand-in for the Kuaishou device-fingerprint SDK's settings-file reader: this build reads no system
// settings files, so the callers fall back to the settings provider.
package com.velbeno.kuaishou.addfp.android.support;

import android.content.Context;

public final class ValueReader {
    public static String readValue(Context context, String file, String key) {
        return "";
    }
}
