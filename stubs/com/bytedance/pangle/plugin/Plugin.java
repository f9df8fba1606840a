// Stand-in for the plugin host's plugin record: a plugin that is not installed.
package com.bytedance.pangle.plugin;

import java.util.ArrayList;
import java.util.List;

public class Plugin {
    public final String mPkgName;
    public ClassLoader mClassLoader;
    public final List<String> mSharedHostSos = new ArrayList<>();

    public Plugin(String packageName) {
        this.mPkgName = packageName;
    }

    public int getVersion() {
        return 0;
    }

    public int getApiVersionCode() {
        return 0;
    }

    public int getInternalVersionCode() {
        return 0;
    }
}
