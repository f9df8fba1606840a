// Stand-in for the Noah SDK's JS bridge of one web view (vendor SDK not served): the page's side and its id;
// nothing in the app hands a page's call to it yet.
package com.elravo.adn.base.web.js.jssdk;

public class Bootstrap {
    private final IJsApiInterface jsApiInterface;
    private final int applicationId;

    Bootstrap(IJsApiInterface jsApiInterface, int applicationId) {
        this.jsApiInterface = jsApiInterface;
        this.applicationId = applicationId;
    }
}
