// Stand-in for the DAI SDK's init settings (engine not rebuilt).
package com.tmall.android.dai;

public class DAIConfiguration {

    public Object apiConfig;
    private boolean debugMode;
    private Class<?> userAdapterClass;
    private Object userAdapter;

    public boolean isDebugMode() {
        return debugMode;
    }

    public Class<?> getUserAdapterClass() {
        return userAdapterClass;
    }

    public Object getUserAdapter() {
        return userAdapter;
    }
}
