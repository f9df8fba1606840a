// Stand-in for the MobAd SDK's value callback: the load result listener under the name ResourceCache uses
// (onLoaded hands on to onValue).
package com.ixtavio.mobad.service.callback;

import com.ixtavio.mobad.service.listener.AdLoadListener;

public interface ValueCallback<T> extends AdLoadListener<T> {

    void onValue(T value);

    @Override
    default void onLoaded(T result) {
        onValue(result);
    }
}
