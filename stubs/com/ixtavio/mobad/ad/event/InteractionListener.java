// Stand-in for the MobAd SDK's listener of a native ad's interaction (called members only): shown, clicked (1 the
// creative, 2 the rest), closed, and errors.
package com.ixtavio.mobad.ad.event;

public interface InteractionListener {
    void onShow();

    void onClick(int area);

    void onClose();

    void onError(int code, String msg);
}
