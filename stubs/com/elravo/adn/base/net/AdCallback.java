// Stand-in for the Noah SDK's result callback (vendor SDK not served).
package com.elravo.adn.base.net;

public interface AdCallback<T> {
    void onSuccess(T data, String raw);

    void onFailure(Throwable throwable, String error);
}
