// Stand-in for the Noah SDK's JS bridge contract (vendor SDK not served): what a web view offers its page.
package com.elravo.adn.base.web.js.jssdk;

import org.json.JSONObject;

public interface IJsApiInterface {
    String getCallerUrl();

    void injectJsSdkBridge(String bridgeContent);

    void sendCallback(String callbackId, int code, String data, int size);

    void sendCallback(String result);

    void sendEvent(String event, JSONObject args);
}
