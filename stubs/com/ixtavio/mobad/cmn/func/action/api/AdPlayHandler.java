// Stand-in for the MobAd SDK's player of a loaded ad (called members only): shows it with its price, and is destroyed.
package com.ixtavio.mobad.cmn.func.action.api;

import com.ixtavio.mobad.model.utils.AdHelper;

public interface AdPlayHandler {
    boolean show(AdHelper.AdHelperData adData, int price, AdActionListener callback);

    void destroy();
}
