// Stand-in for the Huawei ads UI-engine loader: the platform-assisted loader, which this host does not offer.
package com.huawei.hms.ads.uiengineloader;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.huawei.hms.ads.dynamicloader.PathPluginClassLoader;

public class SupportedClassLoaderFactory implements ClassLoaderFactory {
    public static boolean isSupported(Context context) {
        return false;
    }

    @Override
    public ClassLoader createClassLoader(Context context, String apkPath, int optimizationMode, PackageInfo packageInfo) {
        return new PathPluginClassLoader(apkPath, context.getClassLoader());
    }
}
