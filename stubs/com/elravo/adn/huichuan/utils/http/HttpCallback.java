// Stand-in for the Noah SDK's huichuan http callback (vendor SDK not served): callers implement either name of each
// event, so the calls the clients make hand on to the other name.
package com.elravo.adn.huichuan.utils.http;

public interface HttpCallback {

    default void onSuccess(int responseCode, byte[] body, int length) {
        onResponse(responseCode, body, length);
    }

    default void onResponse(int responseCode, byte[] body, int length) {
    }

    default void onFailure(Throwable throwable, String message) {
        onError(throwable, message);
    }

    default void onError(Throwable throwable, String message) {
    }
}
