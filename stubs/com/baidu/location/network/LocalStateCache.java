// Stand-in for the Baidu location SDK's local state: the process it runs in, the client product it serves and
// the state strings its requests carry (the engine's last known position is not kept: there is no fix).
package com.baidu.location.network;

import com.baidu.location.LocationApp;

public class LocalStateCache {
    private static final LocalStateCache INSTANCE = new LocalStateCache();
    public static String processName = LocationApp.getServiceContext() != null
            ? LocationApp.getServiceContext().getPackageName() : "";
    public static String statePrefix = "";
    public static String stateValue = "";
    public String clientKey = "";
    private String product = "";

    public static LocalStateCache getInstance() {
        return INSTANCE;
    }

    public void saveProduct(String prodName, String packageName) {
        if (prodName != null) {
            statePrefix = prodName;
        }
        if (packageName != null) {
            stateValue = packageName;
            clientKey = packageName;
        }
        product = statePrefix + stateValue;
    }

    public String getStateString(boolean full) {
        return product;
    }

    public String getRequestParams(boolean full) {
        return product;
    }

    public String getCachedState(boolean full) {
        return product;
    }

    public String getLocationString() {
        return null;
    }
}
