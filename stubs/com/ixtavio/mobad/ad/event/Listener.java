// Stand-in for the MobAd SDK's result listener. Its implementors name the two callbacks differently
// (onError/logIndexed, onSuccess/logItems/logList): each name hands on to the next, and every implementor writes one.
package com.ixtavio.mobad.ad.event;

import java.util.List;

public interface Listener<T> {
    default void onError(int code, String message) {
        logIndexed(code, message);
    }

    default void logIndexed(int code, String message) {
        onError(code, message);
    }

    default void onSuccess(List<T> items) {
        logItems(items);
    }

    default void logItems(List<T> items) {
        logList(items);
    }

    default void logList(List<T> items) {
        onSuccess(items);
    }
}
