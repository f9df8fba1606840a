// Stand-in for the MobAd SDK's controller of a loaded ad's show (called members only): shows the ad's data at a
// position, telling the listener of an error or of the show's end; prepare readies it before the first show.
package com.ixtavio.mobad.cmn.func.ad.control;

import com.ixtavio.mobad.model.utils.AdHelper;

public interface AdLifecycle {
    boolean show(AdHelper.AdHelperData adHelperData, int pos, AdActionListener adActionListener);

    void destroy();

    /** A controller with nothing to ready ignores it. */
    default void prepare() {
    }
}
