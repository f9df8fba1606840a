// Stand-in for the Noah SDK's JS bridge registry (vendor SDK not served): which handler takes which api, the
// permission check and the thread hooks.
package com.elravo.adn.base.web.js.jssdk;

import com.elravo.adn.base.web.js.jssdk.handler.JsApiHandlerFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class JsSdkManager {
    private static final JsSdkManager INSTANCE = new JsSdkManager();

    private final Map<String, JsApiHandlerFactory> factories = new ConcurrentHashMap<>();
    private volatile MaterialHelper materialHelper;
    private volatile NetRequest netRequest;

    private JsSdkManager() {
    }

    public static JsSdkManager getInstance() {
        return INSTANCE;
    }

    public Bootstrap attach(IJsApiInterface jsApiInterface, int applicationId) {
        return new Bootstrap(jsApiInterface, applicationId);
    }

    public void registerApis(String[] methods, JsApiHandlerFactory factory) {
        for (String method : methods) {
            factories.put(method, factory);
        }
    }

    public void setMaterialHelper(MaterialHelper materialHelper) {
        this.materialHelper = materialHelper;
    }

    public void setNetRequest(NetRequest netRequest) {
        this.netRequest = netRequest;
    }

    public boolean isJsApiPermitted(String sdkName, String sdkVersion, String jsApi) {
        MaterialHelper helper = materialHelper;
        return helper != null && helper.checkJsApi(sdkName, sdkVersion, jsApi);
    }
}
