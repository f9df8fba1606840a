// Stand-in for the MobAd SDK's material preloader contract (MaterialPreloader implements it): fetches an ad's
// files ahead of its show.
package com.ixtavio.mobad.model.request;

import com.ixtavio.mobad.AdSession;

public interface Preloader<T> {
    void preload(AdSession session, T data, int adCategory);
}
