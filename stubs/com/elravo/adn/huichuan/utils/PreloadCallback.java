// Stand-in for the huichuan ADN's preload callback (vendor SDK not served): whether it worked, and its details.
package com.elravo.adn.huichuan.utils;

public interface PreloadCallback<T> {
    void onResult(boolean success, T result);
}
