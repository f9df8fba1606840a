// Stand-in for the Huawei ads UI-engine loader: a dex class loader with its own optimised-dex directory (old platforms).
package com.huawei.hms.ads.uiengineloader;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.huawei.hms.ads.dynamicloader.DexPluginClassLoader;

public class LegacyClassLoaderFactory implements ClassLoaderFactory {
    @Override
    public ClassLoader createClassLoader(Context context, String apkPath, int optimizationMode, PackageInfo packageInfo) {
        return new DexPluginClassLoader(apkPath, context.getCodeCacheDir().getAbsolutePath(), null, context.getClassLoader());
    }
}
