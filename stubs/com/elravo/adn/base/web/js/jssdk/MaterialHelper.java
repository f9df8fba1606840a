// Stand-in for the Noah SDK's JS bridge permission check (vendor SDK not served).
package com.elravo.adn.base.web.js.jssdk;

public interface MaterialHelper {
    boolean checkJsApi(String sdkName, String sdkVersion, String jsApi);

    boolean checkUrl(String url);

    boolean checkTarget(String sdkName, String sdkVersion, String target);
}
