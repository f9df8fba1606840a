/*
 * Presents a plugin APK as a Context. The constructor parses the archive's package info, builds a
 * class loader through one of three factories and loads the archive's Resources, keeping the
 * host's Resources as a fallback. Callers then receive the plugin's class loader, resources and
 * package name, and this wrapper itself from getApplicationContext. Selected system services and
 * component callbacks are routed to the host context. Theme and inflater handling come from
 * ThemeContextWrapper, which builds themes from whatever getResources returns here.
 */
package com.huawei.hms.ads.dynamicloader;

import app.strings.StringLookup;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.ads.uiengineloader.DefaultClassLoaderFactory;
import com.huawei.hms.ads.uiengineloader.LegacyClassLoaderFactory;
import com.huawei.hms.ads.uiengineloader.LoaderLogger;
import com.huawei.hms.ads.uiengineloader.LoaderUtils;
import com.huawei.hms.ads.uiengineloader.SupportedClassLoaderFactory;

import java.util.Arrays;

public class PluginContextWrapper extends ThemeContextWrapper {
    private static final String tag = StringLookup.lookup("", "");

    /**
     * Per-thread override for getApplicationInfo: when the current thread holds a value, it wins
     * over the base context's info.
     */
    private static final ThreadLocal<ApplicationInfo> applicationInfoHolder = new ThreadLocal<>();

    /**
     * Null when the archive's resources could not be loaded; getResources then falls back to
     * hostResources.
     */
    private final Resources pluginResources;

    private final Resources hostResources;

    private final ClassLoader classLoader;
    final String apkPath;
    final PackageInfo packageInfo;

    public PluginContextWrapper(Context baseContext, String apkPath, int optimizationMode) {
        super(baseContext);
        PackageManager pkgMgr = getBaseContext().getPackageManager();
        packageInfo = pkgMgr.getPackageArchiveInfo(apkPath, PackageManager.GET_META_DATA);
        // Factory choice: below API 21 the legacy factory is used. Otherwise the supported factory
        // is chosen when LoaderUtils reports availability and the base context passes its check,
        // else the default one. Example: on API 19 the legacy factory is chosen without either
        // check running.
        classLoader = (Build.VERSION.SDK_INT < 21
                ? new LegacyClassLoaderFactory()
                : (LoaderUtils.isAvailable() && SupportedClassLoaderFactory.isSupported(baseContext))
                        ? new SupportedClassLoaderFactory()
                        : new DefaultClassLoaderFactory())
                .createClassLoader(baseContext, apkPath, optimizationMode, packageInfo);
        // Must run after packageInfo is assigned, because loadResources reads its applicationInfo.
        pluginResources = loadResources(apkPath);
        hostResources = baseContext.getResources();
        this.apkPath = apkPath;
        LoaderLogger.info(StringLookup.lookup("", ""),
                StringLookup.lookup("", ""));
    }

    private PackageInfo getPackageInfo() {
        return packageInfo;
    }

    private Resources loadResources(String apkPath) {
        // Pointing both source paths at the archive makes the package manager build Resources from
        // that file. This mutates the applicationInfo held by the packageInfo field.
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        applicationInfo.publicSourceDir = apkPath;
        applicationInfo.sourceDir = apkPath;
        try {
            return getBaseContext().getPackageManager().getResourcesForApplication(packageInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            LoaderLogger.error(tag, StringLookup.lookup("", "")
                    + e.getLocalizedMessage());
            // Not fatal: getResources serves the host's resources instead.
            return null;
        }
    }

    private String getApkPath() {
        return apkPath;
    }

    /**
     * Returning this keeps code that asks for the application context on the plugin's resources
     * and class loader.
     */
    @Override
    public final Context getApplicationContext() {
        return this;
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        if (applicationInfoHolder.get() != null) {
            return applicationInfoHolder.get();
        }
        return super.getApplicationInfo();
    }

    @Override
    public final ClassLoader getClassLoader() {
        return classLoader;
    }

    @Override
    public String getPackageName() {
        // Falls back to the base context's package name when the archive's info is missing or its
        // name is empty.
        if (packageInfo != null && !TextUtils.isEmpty(packageInfo.packageName)) {
            return packageInfo.packageName;
        }
        return super.getPackageName();
    }

    @Override
    public final Resources getResources() {
        return pluginResources == null ? hostResources : pluginResources;
    }

    /**
     * Keys in the four-entry list come straight from the base context, skipping
     * ThemeContextWrapper's inflater handling. Every other key goes to super, which may return the
     * cached inflater bound to this wrapper.
     */
    @Override
    public final Object getSystemService(String resKey) {
        String[] arrayOfString = new String[]{
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", "")
        };
        if (Arrays.asList(arrayOfString).contains(resKey)) {
            return getBaseContext().getSystemService(resKey);
        }
        String[] array = new String[]{StringLookup.lookup("", "")};
        Arrays.asList(array).contains(resKey);
        return super.getSystemService(resKey);
    }

    /**
     * Uses super.getApplicationContext because this class's override returns this wrapper, and
     * registering on it would re-enter this method endlessly; the same holds for unregistering.
     */
    @Override
    public final void registerComponentCallbacks(ComponentCallbacks callbacks) {
        super.getApplicationContext().registerComponentCallbacks(callbacks);
    }

    @Override
    public final void unregisterComponentCallbacks(ComponentCallbacks callbacks) {
        super.getApplicationContext().unregisterComponentCallbacks(callbacks);
    }
}
