// Stand-in for the Noah SDK's JS bridge reply channel (vendor SDK not served): where a handler's result goes.
package com.elravo.adn.base.web.js.jssdk;

public interface HttpResponse {
    void onResult(JSApiResult result);
}
