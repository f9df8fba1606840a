// Stand-in for the Huawei ads UI-engine loader: a path class loader over the plugin apk.
package com.huawei.hms.ads.uiengineloader;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.huawei.hms.ads.dynamicloader.PathPluginClassLoader;

public class DefaultClassLoaderFactory implements ClassLoaderFactory {
    @Override
    public ClassLoader createClassLoader(Context context, String apkPath, int optimizationMode, PackageInfo packageInfo) {
        return new PathPluginClassLoader(apkPath, context.getClassLoader());
    }
}
