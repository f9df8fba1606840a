// Stand-in for the MobAd SDK's listener of an ad's show (called members only): it failed, or it is over.
package com.ixtavio.mobad.cmn.func.ad.control;

public interface AdActionListener {
    void onError(int code, String message);

    void onDismiss();
}
