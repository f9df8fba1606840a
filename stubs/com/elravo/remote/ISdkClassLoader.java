// Stand-in for the Noah SDK's ADN class loader: the ADN classes built into the host (no plugins are downloaded).
package com.elravo.remote;

import com.elravo.api.SdkLoadPluginInput;

public class ISdkClassLoader {
    public Class<?> loadClass(String className) {
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            return Class.forName(className, true, ISdkClassLoader.class.getClassLoader());
        } catch (Throwable e) {
            return null;
        }
    }

    /** No plugin loader: the dependencies are not loaded by the SDK. */
    public boolean loadDependBySdk(SdkLoadPluginInput input) {
        return false;
    }

    /** No plugin can be downloaded: the load reports failure. */
    public void loadPlugin(SdkLoadPluginInput input) {
        if (input != null && input.pluginLoadNotify != null) {
            input.pluginLoadNotify.onLoadFinish(false);
        }
    }

    public interface ILoadPluginCallBack {
        void onLoadFinish(boolean success);
    }
}
