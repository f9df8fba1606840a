// Stand-in for the Noah SDK's extend-module config listener (vendor SDK not served).
package com.elravo.adn.extend.data;

public interface AdLoadListener {
    void onLoaded(String config);
}
