// Stand-in for the Noah SDK's JS api handler factory (vendor SDK not served).
package com.elravo.adn.base.web.js.jssdk.handler;

public interface JsApiHandlerFactory {
    JsApiHandler createHandler();
}
