// Stand-in for the MobAd SDK's internal load result listener.
package com.ixtavio.mobad.service.listener;

public interface AdLoadListener<T> {

    void onLoaded(T result);
}
