/*
 * Eagerly created singleton that holds a single EventNames as its AppInfo2; getAppInfo ignores its
 * argument and returns that same shared object every time.
 */
package appinfo;

import events.EventNames;

public class AppInfoManager {
    public final static AppInfoManager INSTANCE = new AppInfoManager();
    private final EventNames store;

    private AppInfoManager() {
        store = new EventNames();
    }

    public static AppInfoManager getInstance() {
        return INSTANCE;
    }

    public AppInfo2 getAppInfo(int i) {
        return store;
    }
}
