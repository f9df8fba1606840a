/*
 * Chooses which plugin context wrapper to build from the caller's context, APK path and
 * optimization mode, keyed on a version string.
 */
package com.huawei.hms.ads.dynamicloader;

import app.strings.StringLookup;

import android.content.Context;

public final class PluginContextFactory {
    private static Context createContext(Context upstreamContext, String apkFilePath, int optimizationMode, String androidVersion) {
        String varibleParts = StringLookup.lookup("", "");
        // Calling equals on the looked-up value means a null androidVersion selects
        // PluginContextWrapper.
        if (varibleParts.equals(androidVersion)) {
            return new PluginContextWrapperCompat(upstreamContext, apkFilePath, optimizationMode);
        } else {
            return new PluginContextWrapper(upstreamContext, apkFilePath, optimizationMode);
        }
    }
}
