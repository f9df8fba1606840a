/*
 * Loads classes and resources from a dex or APK path, with lookup orders that differ from plain
 * parent delegation. Resource lookups ask the system class loader before this loader's own path
 * and never consult the parent given to the constructor. Class lookups go parent-first only for
 * names starting with one looked-up prefix. All other names are child-first, falling back to
 * normal delegation when the own path lacks the class.
 */
package com.huawei.hms.ads.dynamicloader;

import app.strings.StringLookup;

import com.huawei.hms.ads.uiengineloader.LoaderLogger;

import dalvik.system.DexClassLoader;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class DexPluginClassLoader extends DexClassLoader {
    private static final String tag = DexPluginClassLoader.class.getSimpleName();

    public DexPluginClassLoader(String dexPath, String optimizedDirectory, String libraryPath, ClassLoader parentLoader) {
        super(dexPath, optimizedDirectory, libraryPath, parentLoader);
    }

    /**
     * Drains the enumeration into the list in order, leaving it exhausted so it cannot be read
     * again.
     */
    private static void addAllElements(List<URL> destination, Enumeration<URL> enumeration) {
        while (enumeration.hasMoreElements()) {
            destination.add(enumeration.nextElement());
        }
    }

    /**
     * Returns the system loader's match when there is one, so a same-named entry inside the plugin
     * is shadowed. Only a miss, or a missing system loader, reaches this loader's own path.
     */
    @Override
    public final URL getResource(String routeKey) {
        URL entryUrl = null;
        ClassLoader appClassLoader = ClassLoader.getSystemClassLoader();
        if (appClassLoader == null) {
            LoaderLogger.error(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
        } else {
            entryUrl = appClassLoader.getResource(routeKey);
        }
        if (entryUrl == null) {
            entryUrl = findResource(routeKey);
        }
        return entryUrl;
    }

    /**
     * Concatenates the system loader's matches and then this loader's own, without removing
     * duplicates. An IOException from the system loader is logged and swallowed, so the own
     * matches are still returned.
     */
    @Override
    public final Enumeration<URL> getResources(String routeKey) {
        ArrayList<URL> resourceEntries = new ArrayList<>();
        ClassLoader appClassLoader = ClassLoader.getSystemClassLoader();
        if (appClassLoader != null) {
            try {
                addAllElements(resourceEntries, appClassLoader.getResources(routeKey));
            } catch (IOException e) {
                LoaderLogger.error(tag, StringLookup.lookup("", ""));
            }
        } else {
            LoaderLogger.error(tag, StringLookup.lookup("", ""));
        }
        addAllElements(resourceEntries, findResources(routeKey));
        return Collections.enumeration(resourceEntries);
    }

    /**
     * Example: a framework class absent from the dex fails in findClass and is then resolved by
     * super.loadClass through the parent. A ClassNotFoundException from that last call reaches the
     * caller.
     */
    @Override
    protected final Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        if (className.startsWith(StringLookup.lookup("", ""))) {
            try {
                return super.loadClass(className, resolve);
            } catch (ClassNotFoundException e) {
                // Not rethrown: the name still gets a child-first try and a second delegation
                // attempt below.
                LoaderLogger.error(tag,
                        StringLookup.lookup("", ""));
            }
        }
        try {
            return findClass(className);
        } catch (ClassNotFoundException e) {
            return super.loadClass(className, resolve);
        }
    }
}
