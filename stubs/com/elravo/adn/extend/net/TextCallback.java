// Stand-in for the Noah SDK's extend-module text callback (vendor SDK not served).
package com.elravo.adn.extend.net;

public interface TextCallback {
    void onResponse(String response);

    void onFailure(Throwable throwable, String errorMsg);
}
