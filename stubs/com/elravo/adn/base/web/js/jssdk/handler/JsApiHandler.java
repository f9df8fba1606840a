// Stand-in for the Noah SDK's JS api handler contract (vendor SDK not served).
package com.elravo.adn.base.web.js.jssdk.handler;

import com.elravo.adn.base.web.js.jssdk.HttpResponse;

import org.json.JSONObject;

public interface JsApiHandler {
    boolean supportsApi(String method);

    String dispatch(String method, JSONObject args, int applicationId, String creativeId, HttpResponse callback);

    boolean checkJsPermission(String sdkName, String sdkVersion, String jsApi);
}
