// Stand-in for the plugin host: it knows the host application and holds no installed plugins.
package com.bytedance.pangle;

import android.app.Application;

import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

import java.util.HashMap;
import java.util.Map;

public final class Zeus {
    private static final Map<String, Plugin> PLUGINS = new HashMap<>();

    private Zeus() {
    }

    public static Application getAppApplication() {
        return TTAppContextHolder.getContext() instanceof Application
                ? (Application) TTAppContextHolder.getContext() : null;
    }

    public static boolean hasInit() {
        return getAppApplication() != null;
    }

    public static synchronized Plugin getPlugin(String packageName) {
        Plugin plugin = PLUGINS.get(packageName);
        if (plugin == null) {
            plugin = new Plugin(packageName);
            PLUGINS.put(packageName, plugin);
        }
        return plugin;
    }

    public static boolean isPluginInstalled(String packageName) {
        return false;
    }

    public static boolean isPluginLoaded(String packageName) {
        return false;
    }

    public static boolean loadPlugin(String packageName) {
        return false;
    }

    public static synchronized void unInstallPlugin(String packageName) {
        PLUGINS.remove(packageName);
    }
}
