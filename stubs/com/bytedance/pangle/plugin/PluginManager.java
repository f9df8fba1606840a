// Stand-in for the plugin host's plugin manager: hands out the plugins the host knows.
package com.bytedance.pangle.plugin;

import com.bytedance.pangle.Zeus;

public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public Plugin getPlugin(String packageName) {
        return Zeus.getPlugin(packageName);
    }
}
