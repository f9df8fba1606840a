// Stand-in for the Huawei ads UI-engine loader: builds the class loader for a plugin apk.
package com.huawei.hms.ads.uiengineloader;

import android.content.Context;
import android.content.pm.PackageInfo;

public interface ClassLoaderFactory {
    ClassLoader createClassLoader(Context context, String apkPath, int optimizationMode, PackageInfo packageInfo);
}
