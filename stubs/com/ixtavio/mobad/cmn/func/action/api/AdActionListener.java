// Stand-in for the MobAd SDK's listener of an ad's show action (called members only): it failed, or it was clicked.
package com.ixtavio.mobad.cmn.func.action.api;

public interface AdActionListener {
    void onFail(int code, String message);

    void onClick();
}
