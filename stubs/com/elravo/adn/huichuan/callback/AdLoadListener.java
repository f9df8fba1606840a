// Stand-in for the huichuan ADN's load listener (vendor SDK not served): a load's ads or its error.
package com.elravo.adn.huichuan.callback;

public interface AdLoadListener<T> {
    void onAdLoaded(T ads);

    void onError(int code, String message);
}
