// Stand-in for the Huawei ads dynamic loader's plugin context for the newer platform: the same wrapper.
package com.huawei.hms.ads.dynamicloader;

import android.content.Context;

public class PluginContextWrapperCompat extends PluginContextWrapper {
    public PluginContextWrapperCompat(Context baseContext, String apkPath, int optimizationMode) {
        super(baseContext, apkPath, optimizationMode);
    }
}
